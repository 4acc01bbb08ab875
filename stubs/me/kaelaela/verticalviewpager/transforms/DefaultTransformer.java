// Stand-in for VerticalViewPager's DefaultTransformer: slides pages vertically instead of horizontally.
package me.kaelaela.verticalviewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(view.getHeight() * position);
    }
}
