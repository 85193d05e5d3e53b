/*
 * Base for home-screen fragments that render a HomeBody. The body travels in the arguments bundle
 * under "homeBody": onCreate reads it, onCreateView inflates the subclass layout and binds views,
 * then hands the body to setHomeBody. updateBody writes a new body back to the arguments and
 * applies it only when the fragment is attached. onActivityReady runs on every resume and after
 * each applied update. Loading display is delegated to a parent HomeFragment when there is one.
 */
package com.lanvano.credmex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lanvano.credmex.commom.BaseFragment;
import com.lanvano.credmex.models.HomeStatus;
import com.lanvano.credmex.models.response.home.HomeBody;

public abstract class HomeBaseFragment extends BaseFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires arguments to be set, as newInstance does; without them getArguments returns null
    // and this throws.
    body = (HomeBody) getArguments().getSerializable("homeBody");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(getLayoutId(), container, false);
    ButterKnife.bind(this, root);
    // Views are bound before setHomeBody so subclass overrides can use them.
    onBindViews();
    setHomeBody(body);
    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    onActivityReady();
  }

  public void updateBody(HomeBody body) {
    // Stored even when not applied, so a fragment recreated later reads the newest body in
    // onCreate.
    saveBodyToArguments(body);
    if (isBodyReady(body)) {
      setHomeBody(body);
      onActivityReady();
    }
  }

  protected void setHomeBody(HomeBody body) {
    this.body = body;
  }

  private void saveBodyToArguments(HomeBody body) {
    Bundle bundle = getArguments();
    bundle.putSerializable("homeBody", body);
  }

  private boolean isBodyReady(HomeBody body) {
    return body != null && activity != null && isAdded();
  }

  protected HomeBody body;

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public boolean isLoading() {
    return loading;
  }

  /**
   * Returns null when this fragment is not nested inside a HomeFragment.
   */
  protected HomeStatus getParentHomeStatus() {
    if (getParentFragment() instanceof HomeFragment) {
      return ((HomeFragment) getParentFragment()).getHomeStatus();
    } else {
      return null;
    }
  }

  private boolean loading;

  @Override
  protected void showLoading() {
    if (getParentFragment() instanceof HomeFragment) {
      ((HomeFragment) getParentFragment()).showLoading();
    } else {
      super.showLoading();
    }
  }
}
