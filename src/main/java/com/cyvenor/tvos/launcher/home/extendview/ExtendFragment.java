/*
 * Declares an abstract DesktopFragment subtype that adds no members of its own.
 */
package com.cyvenor.tvos.launcher.home.extendview;

import com.cyvenor.tv.base.core.fragment.DesktopFragment;

public abstract class ExtendFragment extends DesktopFragment {

}
