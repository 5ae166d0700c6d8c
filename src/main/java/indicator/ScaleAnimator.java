/*
 * Computes the rectangle of the selected page indicator while pages scroll, using the style
 * parameters given at construction. onPageScrolled stores the scroll fraction, and setSpacing and
 * setItemWidth store the distance between indicators and an optional width override.
 * calculateIndicatorRect reads all three to stretch the rectangle toward the next indicator and
 * then shrink it back. The same RectF is reused and returned on every call, so a caller's
 * reference changes on the next calculation. Size and radius are 0 unless the style is
 * IndicatorStyle.Sized.
 */
package indicator;

import android.graphics.RectF;

import indicatorstyle.Coordinates;
import indicatorstyle.IndicatorStyle;
import indicatorstyle.StyleParams;

public final class ScaleAnimator implements IndicatorAnimator {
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
        float indicatorHeight2 = styleParams.activeItem.getSize().getHeight() / 2f;

        boolean indicatorNotInit = itemWidth == 0;

        /**
         * itemWidth가 0이면 활성 항목의 기본 너비를 사용합니다.
         */
        float indicatorWidth = indicatorNotInit ?
                styleParams.activeItem.getSize().getWidth() : itemWidth;

        /**
         * 왼쪽 끝은 스크롤의 후반부(positionOffset 0.5 이후)에 이동하며 offset보다 앞으로 가지 않습니다.
         */
        indicatorRect.left = offset + ((positionOffset - 0.5f) * spacing * 2f);
        // The left edge stays at offset for the first half of the scroll. With spacing 20 and
        // positionOffset 0.25 the term is -10, so left stays at offset; at 0.75 it is 10, so left
        // moves to offset + 10.
        if (((positionOffset - 0.5f) * spacing * 2f) < 0) {
            indicatorRect.left = offset + 0;
        }
        indicatorRect.left -= indicatorWidth / 2f;

        /**
         * 오른쪽 끝은 스크롤의 전반부에 이동하며 offset + spacing을 넘지 않습니다.
         */
        indicatorRect.right = offset + (positionOffset * spacing * 2f);
        // The right edge moves at twice the scroll rate and stops at offset + spacing. With
        // spacing 20, positionOffset 0.25 gives offset + 10; 0.75 gives 30, which is clamped to
        // offset + 20.
        if ((positionOffset * spacing * 2f) > spacing) {
            indicatorRect.right = offset + spacing;
        }
        // Both edges are widened by half the item width, so at offset 0 the rectangle is exactly
        // one item wide.
        indicatorRect.right += indicatorWidth / 2f;

        /**
         * 세로 방향은 중심 y 좌표에서 높이의 절반씩 위아래로 펼칩니다.
         */
        indicatorRect.top = radius - indicatorHeight2;
        indicatorRect.bottom = radius + indicatorHeight2;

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

    /**
     * indicatorRect is allocated once here and then overwritten by every calculateIndicatorRect
     * call.
     */
    public ScaleAnimator(StyleParams styleParams) {
        super();
        this.styleParams = styleParams;
        indicatorRect = new RectF();
    }
}
