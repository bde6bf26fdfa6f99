/*
 * Stand-in for the FancyButtons library's FancyButton, which no registry here serves: a plain
 * button that shows its android:text word, with the constructor the layout inflater calls.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button here; the library's FancyButton is a LinearLayout.
 */
public class FancyButton extends Button {

	public FancyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
