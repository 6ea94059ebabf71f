// Stand-in for the BlurView library interface eightbitlab.com.blurview.BlurViewFacade (not served by a
// registry here).
package eightbitlab.com.blurview;

public interface BlurViewFacade {

    BlurViewFacade setBlurRadius(float radius);
}
