/*
 * It adds no overrides, so every page-change callback keeps the base class's empty behavior.
 */
package app.listeners;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
}
