package comp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Image with a label centred over it. The view keeps its own copies of the text and background
 * colours so they can be read back.
 */
public final class HighlightItemView extends FrameLayout {
    private int backgroundColor;
    private int textColor = Color.BLACK;
    private TextView label;
    private ImageView image;

    /**
     * 생성자
     * @param context Context
     */
    public HighlightItemView(Context context) {
        super(context);
        label = new TextView(context);
        image = new ImageView(context);
        // The image fills the width and is a fixed 150 pixels high.
        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 150));
        addView(image);
        // The label is added after the image, so it is drawn on top.
        addView(label);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        label.setTextColor(textColor);
    }
    
    /**
     * 이미지 리소스 설정
     * @param i int
     */
    public final void setImage(int i){
        image.setImageResource(i);
    }

    /**
     * 글자 설정
     * @param txt String
     */
    public final void setLabel(String txt){
        label.setText(txt);
    }

    /**
     * @return the backgroundColor
     * int
     */
    public final int getBackgroundColor() {
        // Returns only what setKeptBackgroundColor stored, which is 0 until that is called.
        return backgroundColor;
    }

    /**
     * @param color the textColor to set
     * int
     */
    public final void setTextColor(int color) {
        this.label.setTextColor(color);
        this.textColor = color;
    }

    /**
     * 배경색을 저장하고 적용
     * @param color the backgroundColor to set
     * int
     */
    public final void setKeptBackgroundColor(int color) {
        // The plain setBackgroundColor does not update this field; use this method so the getter
        // stays in step.
        this.backgroundColor = color;
        this.setBackgroundColor(this.backgroundColor);
    }

    /**
     * @return the textColor
     * int
     */
    public final int getTextColor() {
        return textColor;
    }
    
}
