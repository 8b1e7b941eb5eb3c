package co.galrilor.ui.tocleanmvp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Base fragment: inflates its layout, runs the init hooks, loads lazily and reports when it is shown or hidden. */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Activity mActivity;
    private boolean loaded;
    private View rootView;

    protected abstract int getLayoutResouceId();

    protected abstract void initView();

    protected void initPresenter() {}

    protected void initDatas() {}

    protected void initEvents() {}

    protected void lazyLoad() {}

    protected void onFragmentResume() {}

    protected void onFragmentPause() {}

    public void performClick(View v) {}

    @Override
    public void onClick(View v) {
        performClick(v);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /** Inflated once: the view a pager's destroyView took down comes back with its state (adapters, loaded data). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) rootView = inflater.inflate(getLayoutResouceId(), container, false);
        else if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initPresenter();
        initDatas();
        initEvents();
        if (getUserVisibleHint() && !isHidden()) shown(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) shown(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        shown(!hidden);
    }

    private void shown(boolean visible) {
        if (!visible) onFragmentPause();
        else if (loaded) onFragmentResume();
        else {
            loaded = true;
            lazyLoad();
        }
    }

    public void setListener(int id) {
        findViewById(id).setOnClickListener(this);
    }

    public <T extends View> T findView(int id) {
        return getView() == null ? null : getView().<T>findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }
}
