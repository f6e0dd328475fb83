// Stand-in for soldafen.nginx's ImageCompoundButton (not served by any registry):
// a checkable ImageView that adds state_checked to its drawable state and toggles on tap.
package soldafen.nginx.image_compound_button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class ImageCompoundButton extends ImageView implements Checkable {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ImageCompoundButton buttonView, boolean isChecked);
    }

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;
    private OnCheckedChangeListener listener;

    public ImageCompoundButton(Context context) { this(context, null); }

    public ImageCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) { listener = l; }

    @Override public boolean isChecked() { return checked; }

    @Override public void toggle() { setChecked(!checked); }

    @Override public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        refreshDrawableState();
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return checked ? mergeDrawableStates(state, CHECKED_STATE) : state;
    }
}
