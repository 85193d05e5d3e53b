/*
 * Base fragment that ties subclass hooks to the fragment lifecycle and forwards loading,
 * subscription and error handling to its host CommonActivity. onAttach keeps the host and injects
 * apiHelper and userSession, and onCreate reads arguments and then calls onInitData. onCreateView
 * inflates getLayoutId(), binds views and calls onBindViews, and onActivityCreated calls
 * onActivityReady. onFirstVisible runs once per view lifetime, on the first resume or unhide while
 * the fragment is not hidden. When the host is not a CommonActivity, the forwarding methods do
 * nothing.
 */
package com.lanvano.credmex.commom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lanvano.bananalibrary.common.BananaBaseApplication;
import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.bananalibrary.net.ICallBack;
import com.lanvano.bananalibrary.net.IResponse;
import com.lanvano.credmex.injector.AppComponent;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.net.CredMexBaseResult;
import com.lanvano.credmex.net.IApiRoutes;
import com.lanvano.supertoolkit.customtools.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment implements ICallBack {

    /**
     * Null when the host is not a CommonActivity; every forwarding method checks this through
     * isActivityDetached.
     */
    protected CommonActivity activity;

    /**
     * 防止不可见情况下调用onFirstVisible
     */
    private boolean dataLoaded = false;

    @Inject
    public IBananaRetrofitApiHelper<IApiRoutes> apiHelper;
    @Inject
    public IUserSession<UserGlobal> userSession;

    protected abstract int getLayoutId();

    protected void onInitData() {
    }

    protected boolean isUserLoggedIn() {
        // False before injection too, since userSession stays null until onAttach.
        return userSession != null && userSession.isLoggedIn();
    }

    protected void onReadArguments(Bundle args) {
    }

    protected void onActivityReady() {
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onBindViews() {
    }

    protected void showLoading() {
        if (isActivityDetached()) return;
        activity.showLoadingDialog();
    }

    protected void hideLoading() {
        if (isActivityDetached()) return;
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (isActivityDetached()) return;
        activity.onSubscribe(d);
    }

    @Override
    public void onError(IResponse response, Throwable e) {
        // Requires the response to be a CredMexBaseResult or null; the cast throws
        // ClassCastException for any other IResponse type.
        handleError((CredMexBaseResult) response, e);
    }

    /**
     * 请求失败时的错误处理，交给所在的 Activity 处理
     */
    public void handleError(CredMexBaseResult response, Throwable t) {
        if (isActivityDetached()) return;
        activity.onError(response, t);
    }

    private boolean isActivityDetached() {
        return activity == null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that is not a CommonActivity is logged and leaves activity null rather than
            // stopping the attach.
            activity = (CommonActivity) context;
        } catch (ClassCastException e) {
            Logger.getInstance().error(getClass() + " is not attached to " + CommonActivity.class + ", currently attaching " + context.getClass());
        }
        ((AppComponent) BananaBaseApplication.sAppComponent).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before onInitData, so subclasses can use them there.
        initArguments(savedInstanceState);
        onInitData();
    }

    /**
     * Initialize arguments from different lifecycle methods, so that subclasses only need to override
     * a single onReadArguments().
     */
    private void initArguments(Bundle savedState) {
        // A saved bundle wins because onSaveInstanceState copies the arguments into it along with
        // subclass state, so after recreation it holds both.
        if (savedState != null) {
            onReadArguments(savedState);
        } else if (getArguments() != null) {
            onReadArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //noinspection range
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before onBindViews, so the hook can use them.
        ButterKnife.bind(this, view);
        onBindViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityReady();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            outState.putAll(arguments);
        }
        onSaveState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadDataIfVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataIfVisible();
    }

    private void loadDataIfVisible() {
        // Both onResume and onHiddenChanged call here. The flag makes onFirstVisible fire once,
        // and only while not hidden; for example, a fragment added hidden waits for its unhide.
        if (!dataLoaded && !isHidden()) {
            dataLoaded = true;
            onFirstVisible();
        }
    }

    public void onFirstVisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a recreated view triggers onFirstVisible again.
        dataLoaded = false;
    }
}
