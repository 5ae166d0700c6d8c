/*
 * Computes the selected indicator's rectangle from the stored scroll fraction, spacing and item
 * width, and reuses one RectF for every result. Both edges shift right by the same amount, spacing
 * times positionOffset, so the rectangle slides toward the next indicator instead of stretching.
 * Size and radius come from the style only when it is IndicatorStyle.Sized and are 0 otherwise.
 */
package indicator;

import android.graphics.RectF;

import indicatorstyle.Coordinates;
import indicatorstyle.IndicatorStyle;
import indicatorstyle.StyleParams;

public final class WormAnimator implements IndicatorAnimator {
    public final StyleParams styleParams;

    public final RectF indicatorRect;

    public float positionOffset;

    public float spacing;

    public float itemWidth;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset) {
        this.positionOffset = positionOffset;
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final Coordinates getCoordinates(int itemCount) {
        Coordinates coordinates = styleParams.indicatorStyle.getCoordinates();
        return coordinates;
    }

    @Override
    public final int getIndicatorSize(int itemCount) {
        IndicatorStyle extracted = styleParams.indicatorStyle;
        return (extracted instanceof IndicatorStyle.Sized ? ((IndicatorStyle.Sized) extracted).indicatorSize : 0);
    }

    @Override
    public final int getPageCount(int itemCount) {
        int pages = styleParams.indicatorStyle.getPageCount();
        return pages;
    }

    @Override
    public final RectF calculateIndicatorRect(float offset, float radius) {
        /**
         * offset는 선택된 지표 위치의 offset입니다(일반적으로 indicator_cx와 동일).
         */
        boolean indicatorNotInit = itemWidth == 0;

        // An itemWidth of 0 means no width was set, and the active item's own width is used
        // instead.
        float indicatorWidth = indicatorNotInit ? styleParams.activeItem.getSize().getWidth() : itemWidth;

        // Half the active item's height extends above and below the centre y passed in as radius.
        float indicatorHeight2 = styleParams.activeItem.getSize().getHeight() / 2f;

        // 스크롤한 만큼 양 끝이 함께 이동하며 0과 spacing 사이로 제한된다.
        float scrolled = spacing * positionOffset;

        /**
         * begin 지표 rect 값
         */
        indicatorRect.left = (scrolled < 0f ? 0f : scrolled) + offset - indicatorWidth / 2f;
        indicatorRect.top = radius - indicatorHeight2;

        /**
         * end 지표 rect 값
         */
        indicatorRect.right = offset + (scrolled > spacing ? spacing : scrolled) + indicatorWidth / 2f;
        // Only the left edge is clamped below at 0 and only the right edge above at spacing. With
        // spacing 20 and positionOffset 0.25, both edges move 5 to the right, so the width stays
        // indicatorWidth.
        indicatorRect.bottom = radius + indicatorHeight2;

        // The returned RectF is the shared field, so callers that keep it will see later updates.
        return indicatorRect;
    }

    @Override
    public final float getIndicatorRadius(int itemCount) {
        IndicatorStyle extracted =
                styleParams.indicatorStyle;
        return (extracted instanceof IndicatorStyle.Sized ? ((IndicatorStyle.Sized) extracted).indicatorRadius : 0f);
    }

    @Override
    public final void setSpacing(float space) {
        spacing = space;
    }

    @Override
    public final void setItemWidth(float width) {
        itemWidth = width;
    }

    public WormAnimator(StyleParams styleParams) {
        super();
        this.styleParams = styleParams;
        indicatorRect = new RectF();
    }
}
