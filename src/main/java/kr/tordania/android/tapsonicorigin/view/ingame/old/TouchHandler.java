/*
 * Turns Android MotionEvents into the five-slot touch state that Natives.NativeTouchEvent
 * receives. Slots live in three parallel arrays holding an id from a local counter and coordinates
 * scaled to a 480x320 space, and the whole arrays are sent after every change. Slots are matched
 * to event pointers by nearest position, not by Android pointer id. When the event's pointer count
 * disagrees with the active slots, the state is rebuilt from the event. After release the arrays
 * are null and handleTouchEvent throws.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

import android.view.MotionEvent;

/**
 * Native 로 Touch event 전달
 */
public class TouchHandler {
    public final int maxPointers = 5;
    public final int invalidId = -1;

    /**
     * The defaults equal the virtual size, so coordinates pass unscaled until setSurfaceSize is
     * called.
     */
    private int surfaceWidth = 480;
    private int surfaceHeight = 320;

    private int[] pointerIds = new int[maxPointers];
    private float[] pointerX = new float[maxPointers];
    private float[] pointerY = new float[maxPointers];
    private int nextId = 0;

    public TouchHandler() { }

    // call from: GameSurfaceView.surfaceChanged
    public void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    // call from: GameSurfaceView.release
    public void release() {
        pointerIds = null;
        pointerX = null;
        pointerY = null;
    }

    // call from: addPointer
    private int nextPointerId() {
        // Ids never go negative: once nextId overflows past Integer.MAX_VALUE it restarts at 0, so
        // no slot is given invalidId.
        int id = nextId++;
        if (nextId < 0)
            nextId = 0;
        return id;
    }

    private float toVirtualX(float x) {
        // Example: on a 1920-wide surface, x 960 becomes 240. A zero width gives an infinite or
        // NaN float, not an exception.
        return x * 480.0f / surfaceWidth;
    }

    private float toVirtualY(float y) {
        return y * 320.0f / surfaceHeight;
    }

    private void resetPointers() {
        int i;
        for (i = 0; i < maxPointers; i++) {
            pointerIds[i] = invalidId;
            pointerX[i] = -1.0f;
            pointerY[i] = -1.0f;
        }
        Natives.NativeTouchEvent(pointerIds, pointerX, pointerY);
    }

    private int countActivePointers() {
        int i, count = 0;
        for (i = 0; i < maxPointers; i++)
            if (!isPointerFree(i))
                count++;
        return count;
    }

    private boolean isPointerFree(int i) {
        // A slot is free if its id is invalidId or either coordinate is negative.
        return pointerIds[i] == invalidId || pointerX[i] < 0 || pointerY[i] < 0;
    }

    private boolean checkPointerCount(MotionEvent ev, boolean forAdd) {
        int movePointerCount = ev.getPointerCount();
        // A down event already counts the new pointer, hence the +1. Example: two active slots and
        // an ACTION_POINTER_DOWN with four pointers fail the check, so all slots are cleared and
        // sent, then the four pointers are re-added. The false result tells the caller not to add
        // again.
        if ((forAdd ? countActivePointers() + 1 : countActivePointers()) == movePointerCount)
            return true;

        resetPointers();
        for (int i = 0; i < movePointerCount; ++i)
            addPointer(ev.getX(i), ev.getY(i));

        return false;
    }

    private boolean addPointer(float x, float y) {

        // Points outside the surface are rejected in screen coordinates. With all five slots
        // taken, the touch is dropped and false is returned.
        if (y < 0 || y > surfaceHeight || x < 0 || x > surfaceWidth) return false;
        for (int i = 0; i < maxPointers; i++) {
            if (isPointerFree(i)) {

                float vx = toVirtualX(x);
                float vy = toVirtualY(y);

                pointerIds[i] = nextPointerId();
                pointerX[i] = vx;
                pointerY[i] = vy;

                Natives.NativeTouchEvent(pointerIds, pointerX, pointerY);

                return true;
            }
        }
        return false;
    }

    private void removePointer(float x, float y) {

        float vx = toVirtualX(x);
        float vy = toVirtualY(y);

        // The slot nearest to the lift point is cleared, whichever finger lifted.
        int i = findNearestPointer(vx, vy);
        if (i != -1) {

            pointerIds[i] = invalidId;
            pointerX[i] = -1.0f;
            pointerY[i] = -1.0f;

            Natives.NativeTouchEvent(pointerIds, pointerX, pointerY);
        }
    }

    private void movePointer(float x, float y) {

        float vx = toVirtualX(x);
        float vy = toVirtualY(y);

        int i = findNearestPointer(vx, vy);
        if (i != -1) {

            pointerX[i] = vx;
            pointerY[i] = vy;

            Natives.NativeTouchEvent(pointerIds, pointerX, pointerY);
        }
    }

    // index of the active pointer nearest to (vx, vy), or -1
    private int findNearestPointer(float vx, float vy) {
        float mindist = 0.f;
        int index = -1;
        for (int i = 0; i < maxPointers; i++) {
            if (pointerIds[i] == invalidId || pointerX[i] < 0 || pointerY[i] < 0)
                continue;
            float dx = pointerX[i] - vx;
            float dy = pointerY[i] - vy;
            float dist = dx * dx + dy * dy;
            // Compares squared distances; on a tie the lower slot index is kept.
            if (index == -1 || mindist > dist) {
                mindist = dist;
                index = i;
            }
        }
        return index;
    }

    // call from: GameSurfaceView.onTouchEvent
    public boolean handleTouchEvent(MotionEvent ev) {
        synchronized (ev) {
            int action = ev.getAction();
            int movePointerCount = ev.getPointerCount();
            // The index of the pointer that went down or up, read from the action's index bits;
            // ACTION_DOWN always uses pointer 0.
            int movePointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                    >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    // if pointercount is changed by some device errors
                    // reset all pointer info with correct state
                    checkPointerCount(ev, false);
                    // Each event pointer moves the slot nearest to it, whether or not the count
                    // check rebuilt the state.
                    for (int i = 0; i < movePointerCount; ++i)
                        movePointer(ev.getX(i), ev.getY(i));
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // The removal runs regardless of the check's result, so after a rebuild the
                    // nearest slot is still removed.
                    checkPointerCount(ev, false);
                    removePointer(ev.getX(movePointerIndex), ev.getY(movePointerIndex));
                    break;

                case MotionEvent.ACTION_DOWN:
                    if (checkPointerCount(ev, true))
                        addPointer(ev.getX(0), ev.getY(0));
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    if (checkPointerCount(ev, true))
                        addPointer(ev.getX(movePointerIndex), ev.getY(movePointerIndex));
                    break;

                default:
                    break;
            }
            return true; // indicate event was handled
        }
    }
}
