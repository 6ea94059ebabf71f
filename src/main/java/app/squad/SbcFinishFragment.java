/*
 * Squad screen variant whose action button reads "finish" and opens the requirements overlay. Its
 * presenter must be an SbcFinishListener, which newInstance enforces by its parameter type.
 */
package app.squad;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

public class SbcFinishFragment extends SquadFragment2{

    public interface SbcFinishListener extends SquadFragment2.SquadPresenter {
        void showRequirements(Squad squad, Fragment fragment, ViewGroup root);
    }


    public static Fragment newInstance(SbcFinishListener presenter) {
        SquadFragment2 fragment = new SbcFinishFragment();
        fragment.setPresenter(presenter);
        return fragment;
    }

    private boolean finishPending = false;

    @Override
    public void onPlayClicked() {
        showOverlay(new SbcRequirementsViewFactory(this));
    }

    /**
     * The cast relies on newInstance; a presenter of any other type would throw ClassCastException
     * here.
     */
    protected SbcFinishListener getSbcFinish(){
        return (SbcFinishListener)super.getPresenter();
    }

    @Override
    protected void setUpContent() {
        super.setUpContent();
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.finish);
    }

}
