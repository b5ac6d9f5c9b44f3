/*
 * Full-screen, untitled dialog with a title and eight number buttons, each wired to its own
 * listener class. All eight listeners do the same thing: parse the button's tag, close the dialog,
 * then report the number to selectListener. The number a button yields therefore comes from the
 * tag set in the layout, not from which listener class handles it.
 */
package comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talrivik.biblelib.R;

public final class NumberPickDialog extends Dialog{

    private Button   numberButton1,numberButton2,numberButton3,numberButton4,
                     numberButton5,numberButton6,numberButton7,numberButton8;
    private TextView titleView;

    /**
     * Until setOnNumberSelectListener is called, a tap only closes the dialog.
     */
    NumberSelectListener selectListener = null;
    
    /**
     * Dialog 생성자
     * @param context Context
     * @param title String
     */
    public NumberPickDialog(Context context, String title) {
        super(context);
        // Requested before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Hides the status bar while the dialog is showing.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.dialog_number_pick);

        titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(title);
        
        // Each id must exist in dialog_number_pick; a missing id gives null, and setting its
        // listener then throws.
        numberButton1 = (Button)findViewById(R.id.number_button1);
        numberButton1.setOnClickListener(new NumberButtonListener1(this));
        numberButton2 = (Button)findViewById(R.id.number_button2);
        numberButton2.setOnClickListener(new NumberButtonListener2(this));
        numberButton3 = (Button)findViewById(R.id.number_button3);
        numberButton3.setOnClickListener(new NumberButtonListener3(this));
        numberButton4 = (Button)findViewById(R.id.number_button4);
        numberButton4.setOnClickListener(new NumberButtonListener4(this));
        
        numberButton5 = (Button)findViewById(R.id.number_button5);
        numberButton5.setOnClickListener(new NumberButtonListener5(this));
        numberButton6 = (Button)findViewById(R.id.number_button6);
        numberButton6.setOnClickListener(new NumberButtonListener6(this));
        numberButton7 = (Button)findViewById(R.id.number_button7);
        numberButton7.setOnClickListener(new NumberButtonListener7(this));
        numberButton8 = (Button)findViewById(R.id.number_button8);
        numberButton8.setOnClickListener(new NumberButtonListener8(this));
        
        
    }
    
    /**
     * @param l NumberSelectListener
     */
    public final void setOnNumberSelectListener(NumberSelectListener l){
        // Replaces any earlier listener; it has to be set before a button is tapped for that tap
        // to be reported.
        selectListener = l;
    }

    
}
