/*
 * Abstract base for store fragments that adds nothing to BaseFragment.
 */
package main.csdj.fragment;

import jd.app.BaseFragment;

public abstract class StoreBaseFragment extends BaseFragment {

}
