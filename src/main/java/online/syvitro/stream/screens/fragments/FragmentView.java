/*
 * Names the layout a fragment inflates; runtime retention lets AbstractFragment read it by
 * reflection when it creates the view.
 */
package online.syvitro.stream.screens.fragments;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@interface FragmentView {

    @LayoutRes int value();

}
