/*
 * Moves the pattern one step on one axis each run while an arrow is held, shifting the preview by
 * the listener's pixel step and keeping offsetX and offsetY within -50..50. After each run it
 * writes the offset into the badge through setOffset and reposts itself 50 ms later. Once touching
 * is false, the chain stops.
 */
package com.solvenix.smoqgames27.badgecreator;

class RepeatRunnable implements Runnable {
    final RepeatTouchListener touchListener;

    RepeatRunnable(RepeatTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {

        if (touchListener.fragment.touching) {
            int steps = 1;
            if (touchListener.horizontal) {
                // At a limit the offset and view stay put, but the badge is still saved and the
                // repost continues; for example, offsetX 50 with a positive step does nothing
                // until release.
                if (touchListener.step < 0 && touchListener.fragment.offsetX > -50) {
                    touchListener.fragment.offsetX-= steps;
                    touchListener.target.setTranslationX(touchListener.target.getTranslationX() + touchListener.step);
                } else if (touchListener.step > 0 && touchListener.fragment.offsetX < 50) {
                    touchListener.fragment.offsetX+= steps;
                    touchListener.target.setTranslationX(touchListener.target.getTranslationX() + touchListener.step);
                }
            } else {
                if (touchListener.step < 0 && touchListener.fragment.offsetY > -50) {
                    touchListener.fragment.offsetY-= steps;
                    touchListener.target.setTranslationY(touchListener.target.getTranslationY() + touchListener.step);
                } else if (touchListener.step > 0 && touchListener.fragment.offsetY < 50) {
                    touchListener.fragment.offsetY+= steps;
                    touchListener.target.setTranslationY(touchListener.target.getTranslationY() + touchListener.step);
                }
            }

            touchListener.fragment.setOffset(BadgePartType.PATTERN, touchListener.fragment.offsetX, touchListener.fragment.offsetY);
            touchListener.handler.postDelayed(this, 50);
        }
    }
}
