package kr.tordania.android.tapsonicorigin.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 24비트 제한 식별자 생성기
 * 매 호출시 1씩 증가하여 값 반환
 *
 */
public class IdGenerator {

    private static final AtomicInteger counter = new AtomicInteger(0x000001);

    public static int nextId() {
        // 24비트 제한
        int value;
        // A compare-and-set loop, so concurrent callers get distinct values. It returns the value
        // before the increment, in 1..0xFFFFFF, and wraps to 1 after 0xFFFFFF. It never returns 0.
        do {
            value = counter.get();
            int next = value + 1;
            if (next > 0xFFFFFF) {
                next = 1;
            }
            if (counter.compareAndSet(value, next)) {
                break;
            }
        } while (true);

        return value;
    }
}
