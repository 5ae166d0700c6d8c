package indicator;

import android.graphics.RectF;

import indicatorstyle.Coordinates;

/**
 * 페이지 인디케이터의 움직임에 따른 애니메이션을 구현하는 인터페이스
 */
public interface IndicatorAnimator {
    /**
     * The animators here ignore scroll state and page selection. They keep only the positionOffset
     * passed to onPageScrolled.
     */
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);

    Coordinates getCoordinates(int itemCount);

    int getIndicatorSize(int itemCount);

    /**
     * 선택된 인디케이터의 사각형을 계산한다.
     *
     * @param offset 중심 x 좌표
     * @param radius 중심 y 좌표
     */
    RectF calculateIndicatorRect(float offset, float radius);

    float getIndicatorRadius(int itemCount);

    /**
     * 페이지 간 간격을 설정합니다.
     */
    void setSpacing(float space);

    int getPageCount(int itemCount);

    void setItemWidth(float width);
}
