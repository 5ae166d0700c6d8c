/*
 * Builds a lookup from each AnimationType ordinal to a switch branch number: SCALE maps to 1, WORM
 * to 2, SLIDER to 3, and any other type stays 0.
 */
package indicator;

import indicatorstyle.AnimationType;

public final class AnimatorTypeMap {
    // AnimationType 값별 switch 분기 번호
    public static final int[] $SwitchMap$indicatorstyle$AnimationType;

    static {
        int[] map = new int[AnimationType.values().length];
        map[AnimationType.SCALE.ordinal()] = 1;
        map[AnimationType.WORM.ordinal()] = 2;
        map[AnimationType.SLIDER.ordinal()] = 3;
        $SwitchMap$indicatorstyle$AnimationType = map;
    }
}
