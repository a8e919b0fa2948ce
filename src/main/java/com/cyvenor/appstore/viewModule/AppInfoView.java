/*
 * Shows one app's detail header on a TV store page (icon, title, a one-line summary, a five-star
 * score) and an install button whose click opens, downloads, installs or hands off to an external
 * store, depending on install state and the data's download type. DownloadManager events reach
 * mDownloaderWatcher, which maps them to AppUpdateStatus values and passes status and progress on
 * to AppUpgradeManager. appUpgradeListener, registered with AppUpgradeManager, relabels the button
 * for this package. Both callbacks write mCurrentAppUpdateStatus, which onClick reads to ignore
 * repeat clicks. Clicks do nothing until setData has run, and releaseAllRes undoes the two
 * registrations made in initView.
 */
package com.cyvenor.appstore.viewModule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DangbeiDownEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeManager;
import com.cyvenor.apkmanager.appupgrade.IAppUpgradeListener;
import com.cyvenor.apkmanager.forceupdate.AppUpdateStatus;
import com.cyvenor.apkmanager.statistics.AppStatisEvent;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.appstore.data.Data;
import com.cyvenor.appstore.data.DetailInfoJson;
import com.cyvenor.appstore.utils.ReportDataUtil;
import com.cyvenor.appstore.utils.UtilFile;
import com.cyvenor.appstore.utils.UtilHelper;
import com.cyvenor.appstore.utils.UtilsPackage;
import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.myapp.R;
import com.cyvenor.myapp.view.widget.FontTextView;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppInfoView extends ScaleRelativeLayout implements View.OnClickListener {
	private CustomScaleButton mInstallBtn;
	private ScaleImageView mIconImg;
	private FontTextView mAppNameTxt;
	private FontTextView mAppDescriptionTxt;
	private ScaleLinearLayout mScoreLayout;
	private List<ScaleImageView> mImageList = new ArrayList<ScaleImageView>();
	/**
	 * Cache file a fresh DownloadManager task writes into, named after mImportAppId, e.g. 1234.apk
	 * for id "1234".
	 */
	private File mFileTemp = null;
	
	private Data mDetailData;
	/**
	 * Set by setData. Parsed as an int, it is the DownloadManager task id; as a string, it names
	 * the cached apk. Every path that parses it needs a numeric value.
	 */
	private String mImportAppId = null;
	/**
	 * Last file path the watcher reported for this package. It is null until a download event
	 * arrives, and only after that do the install-error and installed handlers delete the file and
	 * cancel the task.
	 */
	private String mTempFilePath = null;

	/**
	 * Set on the first click that has valid data, so event "7" is reported once per view instance.
	 */
	private boolean mHasReportJuge = false;
	/**
	 * Last known status, written by setData, the watcher and the upgrade listener. onClick reads
	 * it to decide whether a click may be a duplicate.
	 */
	private AppUpdateStatus mCurrentAppUpdateStatus = AppUpdateStatus.IDLE;

	public AppInfoView(Context context) {
		super(context);
		initView();
	}

	public AppInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AppInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Each constructor calls this, so every instance inflates its layout straight into itself and
	 * registers both listeners. The owner must later call releaseAllRes to remove them.
	 */
	public void initView() {
		View mLayoutViews = LayoutInflater.from(getContext()).inflate(R.layout.appstore_detail_appinfo, this);
		mInstallBtn = (CustomScaleButton) mLayoutViews.findViewById(R.id.appinfos_install_btn);
		mIconImg = (ScaleImageView) mLayoutViews.findViewById(R.id.appinfos_icon);
		mAppNameTxt = (FontTextView) mLayoutViews.findViewById(R.id.appinfos_app_name);
		mAppNameTxt.setLth_bold();
		mAppDescriptionTxt = (FontTextView) mLayoutViews.findViewById(R.id.appinfos_description);
		mScoreLayout = (ScaleLinearLayout) mLayoutViews.findViewById(R.id.appinfos_score_layout);
		// Gives the install button initial focus, so the remote's OK key lands on it.
		mInstallBtn.requestFocus();
		mInstallBtn.setOnClickListener(this);
		
		AppUpgradeManager.getInstance().addAppUpgradeListener(appUpgradeListener);
		DownloadManager.getInstance(getContext()).addObserver(mDownloaderWatcher);
	}

	@Override
	public void onClick(View view) {
		// Clicks count only when setData has supplied data with a package name.
		if (view instanceof CustomScaleButton && null != mDetailData && mDetailData.getPackName() != null) {
			// 首次点击时上报一次。
			if(!mHasReportJuge) {
				ReportDataUtil.reportDownloadEvent(mDetailData, "7");
				mHasReportJuge = true;
			}
			// Checked before any download state, so an installed app is always opened and nothing
			// else in this method runs.
			if (UtilsPackage.isAppInstalled(getContext(), mDetailData.getPackName())) {
				UtilsPackage.openApp(getContext(), mDetailData.getPackName());
				// 打开应用上报
				if(null != mDetailData){
					AppStatisEvent.getInstance().reportOpenAppEvent("0", mDetailData.getPackName());
				}
				return;
			}
			if(AppUpdateStatus.INSTALLING == mCurrentAppUpdateStatus
				|| AppUpdateStatus.DOWNLOADING == mCurrentAppUpdateStatus) {
				// 任务正在下载，或已下载完成且安装文件存在时，不重复处理。
				DangbeiDownEntry downLoadEntry = null;
				// If the id is not numeric, the entry stays null and the click falls through to
				// the normal download paths.
				try {
					downLoadEntry = DownloadManager.getInstance(getContext()).getTask(
						Integer.parseInt(mImportAppId));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Because && binds tighter than ||, this reads: the entry exists and either it is
				// downloading for this same package, or its progress reached 100 and its file is
				// still on disk. In either case the click is ignored.
				if (downLoadEntry != null  && (downLoadEntry.getStatus() == DownloadStatus.downloading
					&& mDetailData.getPackName().equalsIgnoreCase(downLoadEntry.packName)
					|| downLoadEntry.progress >= 100.0f && UtilFile.isExist(new File(downLoadEntry.filePath)))) {
					return;
				}
			}
			// 内部下载安装
			if ("1".equalsIgnoreCase(mDetailData.getDownType())) {
				// 启动下载
				AppUpgradeManager.getInstance().startDownload(mDetailData.getPackName(), mDetailData.getNewDownUrl(), mDetailData.getNewAppMd5(), mDetailData.getNewAppCode(), mDetailData.getAppTitle(), false);
			//下载安装
			} else if ("2".equalsIgnoreCase(mDetailData.getDownType())) {
				// Switches the button to progress display before the task is resumed or started.
				mInstallBtn.setActivatedProgress(true);
				try {
					DangbeiDownEntry downLoadEntry = DownloadManager.getInstance(getContext()).getTask(Integer.parseInt(mImportAppId));
					if (downLoadEntry != null) {
						// A partial download (progress below 100) is marked WAITING and resumed
						// under the same task id rather than restarted.
						if (downLoadEntry.progress < 100) {
							AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), AppUpdateStatus.WAITING);
							DownloadManager.getInstance(getContext()).resume(Integer.parseInt(mImportAppId));
						} else {
							//重新安装
							mInstallBtn.setProgress(100);
							// Download already complete: install again from the saved file if it
							// still exists.
							File installFile = new File(downLoadEntry.filePath);
							if (null != installFile && installFile.exists()) {
								if (null != mDetailData && downLoadEntry.filePath != null) {
									AppUpgradeManager.getInstance().startInstall(getContext(), mDetailData.getPackName(), mDetailData.getNewAppCode(), downLoadEntry.filePath, false);
									AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), AppUpdateStatus.INSTALLING);
								}
							} else {
								//安装文件不存在。
								AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), AppUpdateStatus.WAITING);
								// The file is gone, so the old task is dropped and a new one is
								// started under the same id, writing into a freshly created cache
								// file.
								DownloadManager.getInstance(getContext()).cancel(Integer.parseInt(mImportAppId));
								//重新下载文件
								mFileTemp = UtilFile.createFile(FileUtil.getFileCachePath(getContext(), 0),
										mImportAppId+".apk");
								DownloadManager.getInstance(getContext()).startDownLoad(Integer.parseInt(mImportAppId), mFileTemp);
							}
						}
					} else {
						// No task exists for this id yet: create the cache file and start the
						// first download.
						AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), AppUpdateStatus.WAITING);
						mFileTemp = UtilFile.createFile(FileUtil.getFileCachePath(getContext(), 0),
								mImportAppId+".apk");
						DownloadManager.getInstance(getContext()).startDownLoad(Integer.parseInt(mImportAppId), mFileTemp);
					}
					
				} catch (Exception e) {
					// Any exception in this branch, including a non-numeric id, cancels the task
					// and reports DOWNLOADERROR, which the upgrade listener shows on the button.
					e.printStackTrace();
					DownloadManager.getInstance(getContext()).cancel(Integer.parseInt(mImportAppId));
					AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), AppUpdateStatus.DOWNLOADERROR); 
				}
			} else if ("3".equalsIgnoreCase(mDetailData.getDownType())) {
				// Type "3" passes the URL to whichever activity handles ACTION_VIEW.
				jumpToOtherStore(mDetailData.getDownJumpKindValue());
			}
		}
	}

	/**
	 * Null json or null data leaves every earlier value and label unchanged.
	 */
	public void setData(DetailInfoJson infoJson) {
		if (null != infoJson && null != infoJson.getData()) {
		    mDetailData = infoJson.getData();
		    mImportAppId = mDetailData.getImportAppId();
		    
		    ImageLoader.get().loadImage(getContext(), mDetailData.getAppIcon(), mIconImg);
			mAppNameTxt.setText(mDetailData.getAppTitle());

			// Only the last-update time goes through dateToString.
			mAppDescriptionTxt.setText(mDetailData.getNewAppVer()+"  |  "+
					UtilHelper.dateToString(mDetailData.getLastAppTime())+"  |  "+
					mDetailData.getNewAppSize()+"  |  "+
					mDetailData.getDownNum()+
					getResources().getString(R.string.app_detail_description));
			// The score string must parse as a float, or NumberFormatException is thrown here.
			setScore(Float.parseFloat(mDetailData.getScore()));
			
			// 根据已安装的设置不同的显示。
			if (UtilsPackage.isAppInstalled(getContext(), mDetailData.getPackName())) {
				mInstallBtn.setText(R.string.app_open);
				mCurrentAppUpdateStatus = AppUpdateStatus.INSTALLED;
			}
		}
	}

	/**
	 * Maps a 0 to 10 score onto five stars by halving it. The score must not exceed 10, since only
	 * indices 0 to 4 exist. Example: 7 gives 3.5, so the loop marks indices 0 to 3 as full and the
	 * half-star step then overwrites index 3, leaving 3.5 stars. A score of 10 gives five full
	 * stars and no half star.
	 */
	public void setScore(double score) {
	    //设置最多5长星星
		if (mImageList.size() == 0) {
			for (int i = 0; i < 5; i++) {
				ScaleImageView scaleImageView = new ScaleImageView(getContext());
				scaleImageView.setImageResource(R.mipmap.app_score_no_star);
				// Each star is 40 by 38 pixels with weight 1, so the five share the row's width
				// evenly.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(40, 38, 1F);
				mScoreLayout.addView(scaleImageView, layoutParams);
				mImageList.add(scaleImageView);
			}
		}
		
		//设置有多少个完整的星星
		for (int i = 0; i <( score / 2) ; i++) {
			mImageList.get(i).setImageResource(R.mipmap.app_score_one_stary);
		}
		
		//设置半个星星
		if((score / 2) - Math.floor((score / 2))  > 0) {
			mImageList.get((int) (score / 2)).setImageResource(R.mipmap.app_score_half_star);
		}
	}
	
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Left and right D-pad events, both down and up, are reported as handled and never
        // dispatched, so focus cannot move sideways inside or out of this view. All other keys
        // take the normal path.
        switch (event.getKeyCode()) {
	        case KeyEvent.KEYCODE_DPAD_RIGHT: 
	        case KeyEvent.KEYCODE_DPAD_LEFT:
	            return true;
        }

        return super.dispatchKeyEvent(event);
    }

	/**
	 * Reverses the registrations made in initView. Without this call, both listeners stay
	 * registered after the view is gone.
	 */
	public void releaseAllRes() {
		AppUpgradeManager.getInstance().removeAppUpgradeListener(appUpgradeListener);
		DownloadManager.getInstance(getContext()).removeObserver(mDownloaderWatcher);
	}
	
	/**
	 * Deletes the downloaded file and cancels its task, so the next click starts a clean download.
	 * The label then shows "open" if the app got installed anyway, or the install-error text
	 * otherwise.
	 */
	private void processInstallErrorEvent() {
		if (null != mTempFilePath) {
			//删除下载过的应用文件，并且删除下载队列中的对应任务。
			UtilFile.deleteFile(mTempFilePath);
			DownloadManager.getInstance(getContext()).cancel(Integer.parseInt(mImportAppId));
		}
		if (UtilsPackage.isAppInstalled(getContext(), mDetailData.getPackName())) {
		    mInstallBtn.setText(R.string.app_open);
		} else {
		    mInstallBtn.setText(R.string.app_installerror);
		}
	}
	
	private void jumpToOtherStore(String url) {
		if (null != url) {
		    Intent intent = new Intent();
		    intent.setAction(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse(url));
		    // Needed because getContext() may not be an Activity, and Android requires a new task
		    // when starting an activity from a non-Activity context.
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    getContext().startActivity(intent);
		}
	}
	
	/**
	 * Receives updates for all downloads and handles only those whose package name matches this
	 * page's app.
	 */
	private DataWatcher mDownloaderWatcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DangbeiDownEntry downloadEntry) {
            //只处理当前应用的下载任务。
            if (null != mDetailData && null != mDetailData.getPackName() && mDetailData.getPackName().equalsIgnoreCase(downloadEntry.packName)) {
                // Remembered so the error and installed handlers can delete the file later.
                mTempFilePath = downloadEntry.filePath;
                if (null != downloadEntry) {
                    // The cast truncates the value, e.g. a progress of 99.7 is passed as 99.
                    AppUpgradeManager.getInstance().notifyDownloadProgress(mDetailData.getPackName(), (int)downloadEntry.progress);
                }
                //已经下载完成。
                if (downloadEntry.progress >= 100) {
                    //本地下载安装文件成功后，直接执行安装.
                    if (null != mDetailData && downloadEntry.filePath != null) {
                        // Installation starts as soon as progress reaches 100, without waiting for
                        // a completed status.
                        AppUpgradeManager.getInstance().startInstall(getContext(), mDetailData.getPackName(), mDetailData.getNewAppCode(), downloadEntry.filePath, false);
                    }
                    //上报数据
                    ReportDataUtil.reportDownloadEvent(mDetailData, "8");
            		// Events "8" and "9" are reported here for success; the error branch below
            		// reports them with an extra "1" argument.
            		ReportDataUtil.reportAppVerifyEvent(mDetailData, "9");
                    AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), AppUpdateStatus.INSTALLING);
                    mCurrentAppUpdateStatus = AppUpdateStatus.INSTALLING;
                }
                
                // These branches run after the progress check, so a completed entry at 100
                // notifies INSTALLING twice.
                if (downloadEntry.getStatus() == DownloadStatus.error) {
                    //上报数据
                    ReportDataUtil.reportDownloadEvent(mDetailData, "8", "1");
            		ReportDataUtil.reportAppVerifyEvent(mDetailData, "9", "1");
                    // Only stored locally; the button's error text comes from the upgrade
                    // listener.
                    mCurrentAppUpdateStatus = AppUpdateStatus.DOWNLOADERROR;
                } else if (downloadEntry.getStatus() == DownloadStatus.completed) {
                    //下载完成。
                    AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), AppUpdateStatus.DOWNLOADED);
                    //立即执行安装.
                    AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), AppUpdateStatus.INSTALLING);
                    // DOWNLOADED is announced first, so listeners briefly see the downloaded label
                    // before INSTALLING replaces it.
                    mCurrentAppUpdateStatus = AppUpdateStatus.INSTALLING;
                } else if ((downloadEntry.getStatus() == DownloadStatus.paused) ||
                        (downloadEntry.getStatus() == DownloadStatus.cancelled)) {
                    // Paused and cancelled downloads both map to STOP.
                    mCurrentAppUpdateStatus = AppUpdateStatus.STOP;
                    
                    AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), mCurrentAppUpdateStatus);
                } else if ((downloadEntry.getStatus() == DownloadStatus.waiting)
                        || (downloadEntry.getStatus() == DownloadStatus.connecting)) {
                    // Waiting and connecting both map to WAITING.
                    mCurrentAppUpdateStatus = AppUpdateStatus.WAITING;
                    
                    AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), mCurrentAppUpdateStatus);
                } else if ((downloadEntry.getStatus() == DownloadStatus.resumed) ||
                        (downloadEntry.getStatus() == DownloadStatus.downloading)) {
                    // Resumed and downloading both map to DOWNLOADING.
                    mCurrentAppUpdateStatus = AppUpdateStatus.DOWNLOADING;
                    
                    AppUpgradeManager.getInstance().notifyStatusChange(mDetailData.getPackName(), mCurrentAppUpdateStatus);
                }
            }
            return;
        }
    };
    //************************升级模块的回调方法********************************************
    IAppUpgradeListener appUpgradeListener = new IAppUpgradeListener() {
        @Override
        public void onDownloadStatusChange(String pkgName, AppUpdateStatus status) {
            if (null == pkgName || null == mDetailData || !pkgName.equalsIgnoreCase(mDetailData.getPackName())
                    || null == status) {
                return;
            }
            // Stored before the switch, so onClick sees every status, including DOWNLOADING, which
            // changes no text.
            mCurrentAppUpdateStatus = status;
            switch (status) {
                // 开始下载了（应用安装包数据还没有下载完全）。
            case DOWNLOADING:
                break;

                // 安装包数据下载完成，继续安装一次，让对应的渲染。
            case DOWNLOADED:
                // The button's label shows the downloaded state.
                mInstallBtn.setText(R.string.app_downloaded_state);
                break;

                // 应用开始安装了
            case INSTALLING:
                mInstallBtn.setText(R.string.app_installing);
                break;

                // 安装完成
            case INSTALLED:
                // After installation the downloaded file and its task are no longer needed, so
                // both are removed when a path is known.
                if (null != mTempFilePath) {
                    UtilFile.deleteFile(mTempFilePath);
                    DownloadManager.getInstance(getContext()).cancel(Integer.parseInt(mImportAppId));
                }
                mInstallBtn.setText(R.string.app_open);
                break;

                // 安装出错了
            case INSTALLERROR:
                // Shares the cleanup and labelling used by onError.
                processInstallErrorEvent();
                break;

                // 下载的时候发生错误
            case DOWNLOADERROR:
                mInstallBtn.setText(R.string.app_downloaderror);
                break;
                
                // 空闲、获取升级包、停止、已是最新版本、获取版本出错、等待
            case IDLE:
            // Every status in this group, including STOP and errors while fetching the version,
            // shows the waiting label.
            case REQUSTING:
            case STOP:
            case LASTERVERSION:
            case REQUSTERROR:
            case WAITING:
                mInstallBtn.setText(R.string.app_download_waiting);
                break;

            default:
                break;
            }
        }
        
        @Override
        public void onDownloadProgress(String pkgName, int progress) {
            if (null == pkgName || null == mDetailData || !pkgName.equalsIgnoreCase(mDetailData.getPackName())) {
                return;
            }
            // Progress display is switched on each time, in case the click path did not do it
            // first.
            mInstallBtn.setActivatedProgress(true);
            mInstallBtn.setProgress(progress);
        }

		@Override
		public void onError(String pkgName, String tag) {
			// Install errors reported here get the same file cleanup and labelling as the
			// INSTALLERROR status.
			if (null == pkgName || !pkgName.equalsIgnoreCase(mDetailData.getPackName()) ) {
                return;
            }
			// 先删除下载到这个目录之间的文件，然后在进行UI的渲染
			 processInstallErrorEvent();

		}
    };

    
}
