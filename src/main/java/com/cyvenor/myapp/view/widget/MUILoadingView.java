/*
 * Builds a loading indicator whose layout is chosen once, in the constructor, from the
 * loadingViewType attribute: an image that spins a full turn every second, with up to two text
 * views arranged around it. Visibility drives the animation. setVisibility and the constructor
 * both funnel into run, which starts the animator set when the view is visible and cancels it
 * otherwise, and detaching from the window hides the view. For the VideoView_Load type, run also
 * attaches a repeat listener. Once per turn, it reads this app's received byte count from
 * TrafficStats and shows the difference as a download speed in the text view.
 */
package com.cyvenor.myapp.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.TrafficStats;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.mx.sdk.baseview.MXRelativeLayout;
import com.cyvenor.myapp.R;
import com.cyvenor.myapp.utils.ViewTools;

import java.text.DecimalFormat;

/**
 * 统一的loadingview
 */
public class MUILoadingView  extends MXRelativeLayout {
	private final String TAG = MUILoadingView.class.getSimpleName();
	/**
	 * Set from attribute index 0 to 5 in declaration order; it decides which child views exist and
	 * whether the speed listener runs.
	 */
	protected enum LoadingViewType	{
		Normal_Load,
		VideoView_Load,
		DianBo_Load,
		SearchView_Load,
		DianBoVideoView_Load,
		Dianbo_Vip
	}

	/**
	 * Created in setupAnimations and added to or removed from rotateAnimator by run.
	 */
	private Animator.AnimatorListener animatorListener ;
	
	public MUILoadingView(Context context) {
		this(context,null);
	}
	
	protected LoadingViewType currentType = LoadingViewType.Normal_Load;
	
	private ImageView rotateView;
	/**
	 * Stays null for Normal_Load, and subtextView is created only for VideoView_Load and
	 * DianBo_Load, so both text setters check for null.
	 */
	private TextView textView;
	private TextView subtextView;
	private ObjectAnimator rotateAnimator ;
	private AnimatorSet mAnimatorSet;

	/**
	 * Stays -1 if the package lookup in the constructor fails; it is the UID passed to
	 * TrafficStats.
	 */
	private int myUid =-1;
	/**
	 * Byte count from the previous sample; a speed is computed only when it is above zero.
	 */
	private long firstRxBytes = 0;
	private DecimalFormat decimalFormat = new DecimalFormat("#.#");
	/**
	 * Last computed speed, used only to decide whether a new reading differs enough to be logged.
	 */
	private float oriSpeed =0;
    
	
	public MUILoadingView( Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public MUILoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setGravity(Gravity.CENTER_VERTICAL);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.MUILoadingView, defStyle, 0);
		// Unknown indexes fall to the default case below and are treated as Normal_Load.
		int index = a.getInt(R.styleable.MUILoadingView_loadingViewType, 0);
		Resources resource = context.getResources();
		int videoViewLoadTextSize;
		int videoViewMarginTop;
		int pressoktipTextSize;
		int pressoktipMarginTop;
		
		int dianboTextSize;
		int dianboMarginTop;
		int dianboSubTextMargunTop;
		
		int dsearchLoadTextSize;
		int searchLoadingLeftMargin;
		
		 int dianboVideoTextsize;
		 int dianboTvMarginTop;

		 int dianboVipTextSize;
		 int dianboVipMarginTop;
		
			videoViewLoadTextSize = resource
					.getDimensionPixelSize(R.dimen.size_35px);
			videoViewMarginTop = resource.getDimensionPixelOffset(R.dimen.size_20px);
			pressoktipTextSize = resource
					.getDimensionPixelSize(R.dimen.size_38px);
			pressoktipMarginTop = resource
					.getDimensionPixelOffset(R.dimen.size_32px);
			
			dianboTextSize = resource
			.getDimensionPixelOffset(R.dimen.size_48px);
			dianboMarginTop = resource
					.getDimensionPixelOffset(R.dimen.size_34px);
			dianboSubTextMargunTop = resource
					.getDimensionPixelOffset(R.dimen.size_58px);
			
			dsearchLoadTextSize = resource
			.getDimensionPixelOffset(R.dimen.size_28px);
			
			searchLoadingLeftMargin= resource
					.getDimensionPixelOffset(R.dimen.size_15px);

			 dianboVideoTextsize = resource
					.getDimensionPixelOffset(R.dimen.size_32px);

			 dianboTvMarginTop = resource
					.getDimensionPixelOffset(R.dimen.size_30px);
			 
			 dianboVipTextSize = resource
						.getDimensionPixelOffset(R.dimen.size_34px);

			 dianboVipMarginTop = resource
						.getDimensionPixelOffset(R.dimen.size_50px);
		rotateView = new ImageView(context);
		rotateView.setId(R.id.loading_rotate_view);
		switch (index) {
		case 0:
			rotateView.setImageResource(R.drawable.loading_big_img);
			currentType = LoadingViewType.Normal_Load;
			break;
		case 1:
			rotateView.setImageResource(R.drawable.loading_big_img);
			currentType = LoadingViewType.VideoView_Load;
			break;
		case 2:
			rotateView.setImageResource(R.drawable.loading_small_img);
			currentType = LoadingViewType.DianBo_Load;
			break;
		case 3:
			rotateView.setImageResource(R.drawable.loading_small_img);
			currentType = LoadingViewType.SearchView_Load;
			break;
		case 4:
			rotateView.setImageResource(R.drawable.loading_big_img);
			currentType = LoadingViewType.DianBoVideoView_Load;
			break;
		case 5:
			rotateView.setImageResource(R.drawable.loading_big_img);
			currentType = LoadingViewType.Dianbo_Vip;
			break;
		default:
			rotateView.setImageResource(R.drawable.loading_big_img);
			currentType = LoadingViewType.Normal_Load;
			break;
		}

		// A missing width or height attribute returns the -1 default, which is mapped to
		// WRAP_CONTENT below; a dimension that truncates to -1 is treated the same way.
		int width = (int) a.getDimension(
				R.styleable.MUILoadingView_rotateview_width, -1);
		int height = (int) a.getDimension(
				R.styleable.MUILoadingView_rotateview_height, -1);

		// Recycled only after both dimensions are read, since the TypedArray must not be used
		// afterwards.
		a.recycle();

		if (width == -1) {
			width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		if (height == -1) {
			height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		RelativeLayout.LayoutParams lpRotate = new RelativeLayout.LayoutParams(width, height);
		RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		if (currentType == LoadingViewType.Normal_Load) {
			lpRotate.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			textView = null;
			addView(rotateView, lpRotate);
		} else if (currentType == LoadingViewType.VideoView_Load) {
			lpRotate.addRule(RelativeLayout.CENTER_HORIZONTAL);

			textView = new TextView(context);
			textView.setId(R.id.loading_text_view);
			textView.setTextColor(0xCCFFFFFF);
			textView.setSingleLine();
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					videoViewLoadTextSize);

			lpText.addRule(RelativeLayout.BELOW, R.id.loading_rotate_view);
			lpText.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// These top margins pass the pixel value through ViewTools.px2dp before use, while the
			// DianBo_Load margins below use the pixel offsets directly.
			lpText.topMargin = ViewTools.px2dp(context, videoViewMarginTop);
			addView(rotateView, lpRotate);
			addView(textView, lpText);

			subtextView = new TextView(context);
			subtextView.setTextColor(0xCCFFFFFF);
			subtextView.setSingleLine();
			subtextView.setText("按「确定」打开频道列表");
			subtextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					pressoktipTextSize);
			lpText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpText.addRule(RelativeLayout.BELOW, R.id.loading_text_view);
			lpText.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lpText.topMargin = ViewTools.px2dp(context, pressoktipMarginTop);
			addView(subtextView, lpText);
		} else if (currentType == LoadingViewType.DianBo_Load) {
			lpRotate.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			textView = new TextView(context);
			textView.setId(R.id.loading_text_view);
			textView.setTextColor(0xFFFFFFFF);
			textView.setSingleLine();
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					dianboTextSize);
			lpText.addRule(RelativeLayout.CENTER_HORIZONTAL);
			addView(textView, lpText);

			subtextView = new TextView(context);
			subtextView.setId(R.id.loading_subtext_view);
			subtextView.setTextColor(0xFFFFFFFF);
			subtextView.setSingleLine();
			subtextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					dianboTextSize);
			lpText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpText.addRule(RelativeLayout.BELOW, R.id.loading_text_view);
			lpText.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lpText.topMargin = dianboMarginTop;
			addView(subtextView, lpText);
			
			// In this layout the order is inverted: the text is at the top, the subtext sits below
			// it, and the spinner sits below the subtext, separated by these margins.
			lpRotate.topMargin = dianboSubTextMargunTop;
			lpRotate.addRule(RelativeLayout.BELOW,R.id.loading_subtext_view);
			addView(rotateView, lpRotate);
			
			
		} else if (currentType == LoadingViewType.SearchView_Load) {
			// The search layout is horizontal: the spinner is centred vertically and the fixed
			// loading text sits to its right.
			lpRotate.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(rotateView, lpRotate);

			textView = new TextView(context);
			textView.setText(getResources().getString(R.string.loading_tip_text));
			textView.setId(R.id.loading_text_view);
			textView.setSingleLine();
			
			textView.setTextColor(0xCCFFFFFF);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					dsearchLoadTextSize);

			lpText.addRule(RelativeLayout.CENTER_VERTICAL);
			lpText.leftMargin = searchLoadingLeftMargin;
			lpText.addRule(RelativeLayout.RIGHT_OF, R.id.loading_rotate_view);
			addView(textView, lpText);

		}else if (currentType == LoadingViewType.DianBoVideoView_Load) {
			lpRotate.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			textView = new TextView(context);
			textView.setId(R.id.loading_text_view);
			textView.setTextColor(0xCCFFFFFF);
			textView.setSingleLine();
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					dianboVideoTextsize);

			lpText.addRule(RelativeLayout.BELOW, R.id.loading_rotate_view);
			lpText.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			lpText.topMargin =ViewTools.px2dp(context, dianboTvMarginTop);
			addView(rotateView, lpRotate);
			addView(textView, lpText);
		
	   }else if (currentType == LoadingViewType.Dianbo_Vip) {
			lpRotate.addRule(RelativeLayout.CENTER_HORIZONTAL);

			textView = new TextView(context);
			textView.setId(R.id.loading_text_view);
			textView.setTextColor(0xCCFFFFFF);
			textView.setSingleLine();
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					dianboVipTextSize);

			lpText.addRule(RelativeLayout.BELOW, R.id.loading_rotate_view);
			lpText.addRule(RelativeLayout.CENTER_HORIZONTAL);

			lpText.topMargin =ViewTools.px2dp(context, dianboVipMarginTop);
			addView(rotateView, lpRotate);
			addView(textView, lpText);

		}

		// The UID identifies this app's own traffic to TrafficStats; if the lookup throws, myUid
		// keeps -1.
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					context.getPackageName(), 0);
			if (appInfo != null) {
				myUid = appInfo.uid;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Must run last, since the animator targets rotateView and run may start it immediately.
		setupAnimations();
	}
	

	private void setupAnimations() {

		mAnimatorSet = new AnimatorSet();
		// Turning 0 to 360 degrees in 1000 ms, repeated forever with a linear interpolator, gives
		// one steady turn per second; that interval makes the byte difference below a per-second
		// rate.
		rotateAnimator = ObjectAnimator.ofFloat(rotateView,
				"rotation", 0, 360);
		rotateAnimator.setDuration(1000);
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimatorSet.play(rotateAnimator);
		mAnimatorSet.setInterpolator(new LinearInterpolator());

		// 每转一圈根据本应用的接收字节数计算并显示网速
		animatorListener = new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			// Called once per completed turn, roughly every second.
			@Override
			public void onAnimationRepeat(Animator animation) {

				if (currentType == LoadingViewType.VideoView_Load || currentType == LoadingViewType.DianBoVideoView_Load) {
					if (rotateAnimator.isRunning()) {

						try {
							long currentRxBytes = TrafficStats
									.getUidRxBytes(myUid);
							// A non-positive previous sample, such as the -1 TrafficStats returns
							// when per-UID counts are unsupported, clears the text instead of
							// showing a speed.
							if (firstRxBytes > 0) {
								float speed = 0;

								if (currentRxBytes >= firstRxBytes) {
									// Example: samples of 2,048,000 and 2,150,400 bytes differ by
									// 102,400 bytes, which divided by 1024 is 100, shown as
									// 100KB/S.
									speed = ((float) (currentRxBytes - firstRxBytes)) / 1024;
									if (speed > 0) {
										String speedResult = decimalFormat
												.format(speed);
										setShowText(speedResult
												+ "KB/S");
										// Logs only a speed that follows a zero reading or changes
										// by more than 20 percent: going from 100 to 125 is a
										// change of 0.25 and logs, while going from 100 to 110 is
										// 0.1 and does not.
										if (oriSpeed == 0 || (oriSpeed != 0 && Math.abs(speed
												- oriSpeed) / oriSpeed > 0.2)) {
											Log.d(TAG, "speed:" + speedResult + "KB/S");
										}
									} else {
										Log.d(TAG, "speed:0KB/S");
									}
									oriSpeed = speed;
								} else {
									// A counter that went backwards yields no usable difference,
									// so the text is cleared and oriSpeed is left unchanged.
									setShowText("");
								}

							} else {
								setShowText("");
							}
							// Every sample becomes the baseline for the next turn, whichever
							// branch ran.
							firstRxBytes = currentRxBytes;

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
		};

		// Starts the spinner right away when the view is built visible; otherwise the first
		// visibility change starts it.
		if (getVisibility() == View.VISIBLE) {
			run();
		}
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Hiding on detach cancels the animation through setVisibility; the view stays GONE after
		// reattachment until show is called.
		hide();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
	
	public void setShowText(String showtext) {
		if (textView != null) {
			textView.setText(showtext);
		}
	}
    
	public void setSubShowText(String subShowtext) {
		if (subtextView != null) {
			subtextView.setText(subShowtext);
		}
	}	

	@Override
	public void setVisibility(int visibility) {
		// Ignoring a repeat of the current state keeps run from restarting the animator set or
		// re-sampling the byte count on redundant calls.
		if ((getVisibility() == View.VISIBLE && visibility == View.VISIBLE) || (getVisibility() == View.GONE && visibility == View.GONE)
				|| (getVisibility() == View.INVISIBLE && visibility == View.INVISIBLE)) {
			return;
		}
		super.setVisibility(visibility);
		// Runs after the superclass update because run reads getVisibility to choose between
		// starting and stopping.
		run();
	}
	
	private void run(){
		if (getVisibility() == View.VISIBLE) {
			if (currentType == LoadingViewType.VideoView_Load) {
				// Removing before adding keeps repeated starts from registering the listener
				// twice; only VideoView_Load attaches it here.
				rotateAnimator.removeListener(animatorListener);
				rotateAnimator.addListener(animatorListener);
				// The first sample is taken at start so that the first repeat can compute a
				// difference over one turn.
				firstRxBytes = TrafficStats.getUidRxBytes(myUid);
				setShowText("");
			}
			mAnimatorSet.start();
		} else {
			if (rotateAnimator !=null) {
				// Animator.pause exists only from API level 19, hence the version check before it.
				if (Build.VERSION.SDK_INT > 18) {
					rotateAnimator.pause();
				}
				rotateAnimator.cancel();
				if (currentType == LoadingViewType.VideoView_Load) {
					rotateAnimator.removeListener(animatorListener);
				}
			}

			if (mAnimatorSet !=null) {
				mAnimatorSet.cancel();
			}

		}
	}
}
