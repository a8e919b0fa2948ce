/*
 * Base tab fragment that forwards page enter, page leave and key events to an inner
 * DesktopFragment held in mActorFragment, which subclasses provide. Each forward checks for null
 * and logs when mActorFragment is missing. When the inner fragment reports through
 * OnViewCreatedListener that its view exists, onPageEnter is run again with the last recorded
 * source, so an entry that arrived before the inner fragment was attached still reaches it. As an
 * ILiveContainer, it hides or shows the activity's top bar only when the activity implements
 * IHomeInterface.
 */
package com.cyvenor.tvos.launcher.home.content;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.fragment.DataType;
import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.base.core.fragment.PageEntry;
import com.cyvenor.tv.nunai.live.activity.ILiveContainer;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.launcher.home.extendview.IHomeInterface;
import com.cyvenor.tvos.launcher.home.tabbar.TabBarChildRecyclerview;

public abstract class NunaiTabBaseFragment extends Fragment implements INunaiTab,
    DesktopFragment.OnViewCreatedListener, ILiveContainer {

    private static String TAG = NunaiTabBaseFragment.class.getSimpleName();
    public static String INDEX_POS = "index";
    public static String DATA_FROM = "data_from";

    protected View mRootView;
    protected DesktopFragment mActorFragment;

    protected int mIndex;
    /**
     * The default 0 maps to CACHE_DATA in parseDataTypeFromType.
     */
    protected int mFrom = 0;

    /**
     * -1 maps to INIT_DATA, 1 to NETWORK_DATA and 2 to REFRESH_DATA. Any other value, including 0
     * or 5, falls back to CACHE_DATA.
     */
    public static DataType parseDataTypeFromType(int dataFrom) {
        DataType dataType = DataType.CACHE_DATA;
        switch (dataFrom) {
        case -1:
            dataType = DataType.INIT_DATA;
            break;
        case 1:
            dataType = DataType.NETWORK_DATA;
            break;
        case 2:
            dataType = DataType.REFRESH_DATA;
            break;
        default:
            break;
        }
        return dataType;
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    /**
     * 实际仅有当mActorFragment 增加后才能用
     */
    @Override
    public boolean isContentAdded() {
        // False until a subclass assigns mActorFragment and that fragment is attached.
        return mActorFragment != null ? mActorFragment.isAdded() : false;
    }

    public abstract void setUpDatas();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogEx.i(TAG, "onCreate" + this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        LogEx.i(TAG, "onCreateView" + this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogEx.i(TAG, "onActivityCreated" + this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogEx.i(TAG, "onViewCreated:" + this);
        if (view != null) {
            // Every tab view starts fully transparent, so code elsewhere must raise the alpha
            // before the tab is seen.
            view.setAlpha(0);
        }
    }

    @Override
    public void onViewCreated(View view) {
        LogEx.i(TAG, "onViewCreated callback.");
        // Replays the source stored by the last onPageEnter, so the data type and the enter call
        // reach the inner fragment once its view exists.
        onPageEnter(mFrom);
    }

    @Override
    public void hideHeadArea() {
        LogEx.i(TAG, "hideHeadArea~");
        // Does nothing when the hosting activity does not implement IHomeInterface.
        if (getActivity() instanceof IHomeInterface) {
            IHomeInterface homeInterface = (IHomeInterface) getActivity();
            homeInterface.getTopBarView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showHeadArea() {
        LogEx.i(TAG, "showHeadArea~");
        if (getActivity() instanceof IHomeInterface) {
            IHomeInterface homeInterface = (IHomeInterface) getActivity();
            homeInterface.getTopBarView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageEnter(int from) {
        // The source is recorded even when mActorFragment is null, so a later replay from
        // onViewCreated(View) can use it.
        if (mFrom != from) {
            mFrom = from;
        }
        if (mActorFragment != null) {
            PageEntry entry = mActorFragment.getPageEntry();
            if (entry != null) {
                // The data type is set before the attached check, so the entry carries it even
                // when the enter call is not forwarded yet.
                entry.setDataType(parseDataTypeFromType(mFrom));
                LogEx.i(TAG,"onPageEnter from="+from+",ChannelId="+entry.getChannelId()+",DataType="+
                    entry.getDataType()+",isChildFramgent="+isChildFramgent()+","
                    +mActorFragment.isAdded());
            }
            // The enter call is forwarded only to an attached inner fragment. Otherwise it relies
            // on the onViewCreated(View) callback to replay it.
            if (mActorFragment.isAdded()) {
                mActorFragment.onPageEnter();
            }
        } else {
            LogEx.e(TAG, "onPageEnter mActorFragment == null");
        }
    }

    @Override
    public void onPageLeave() {
        if (mActorFragment != null) {
            mActorFragment.onPageLeave();
        } else {
            LogEx.e(TAG, "onPageLeave mActorFragment == null");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns false when there is no inner fragment, so the caller goes on to handle the key
        // itself.
        return mActorFragment != null ? mActorFragment.dispatchKeyEvent(event) : false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogEx.i(TAG, "onDestroyView:" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogEx.i(TAG, "onDestroy:" + this);
    }

    @Override
    public void onActivityPause() {
        // Only logs; nothing is forwarded to the inner fragment on pause.
        LogEx.i(TAG, "onActivityPause");
    }

    @Override
    public TabBarChildRecyclerview getTabBarChildRecyclerview() {
        // By default a tab has no child recycler view, and subclasses that have child modules
        // override this method.
        return null;
    }
}
