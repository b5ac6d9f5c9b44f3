/*
 * Lays out the numpad's five views whenever a point and orientation arrive, passing each view to
 * fitToArea with one set of constants for orientation 1 and another for every other value.
 */
package com.talrivik.biblelib;

import comp.PointListener;

final class NumpadLayoutListener implements PointListener
{
    final act_supplementnumpad numpad;

    NumpadLayoutListener(act_supplementnumpad numpad)
    {
        this.numpad = numpad;
    }

    @Override
    public void onPoint(float x, float y, int orientation)
    {
        if (orientation == 1)
        {
            // Every call passes y before x, then the pair 800 by 1280, then four values inside
            // that pair's bounds; numberText here spans 290 to 766 and 905 to 959, which is 476 by
            // 54.
            act_supplementnumpad.fitToArea(numpad.numberImage, y, x,
                           800F, 1280F, 0F, 881F, 800F, 1280F);

            act_supplementnumpad.fitToArea(numpad.numberText, y, x,
                           800F, 1280F, 290F, 905F, 766F, 959F);

            act_supplementnumpad.fitToArea(numpad.numberLayout, y, x,
                           800F, 1280F, 105F, 907F, 245F, 961F);

            act_supplementnumpad.fitToArea(numpad.leftLayout, y, x,
                           800F, 1280F, 16F, 1015F, 653F, 1259F);

            act_supplementnumpad.fitToArea(numpad.rightLayout, y, x,
                           800F, 1280F, 670F, 1015F, 783F, 1258F);
        }
        else
        {
            // This branch swaps the pair to 1280 by 800 and uses its own four values per view.
            act_supplementnumpad.fitToArea(numpad.numberImage, y, x,
                           1280F, 800F, 0F, 555F, 1280F, 800F);

            act_supplementnumpad.fitToArea(numpad.numberText, y, x,
                           1280F, 800F, 294F, 570F, 1200F, 629F);

            act_supplementnumpad.fitToArea(numpad.numberLayout, y, x,
                           1280F, 800F, 120F, 580F, 280F, 640F);

            act_supplementnumpad.fitToArea(numpad.leftLayout, y, x,
                           1280F, 800F, 10F, 665F, 1070F, 790F);

            act_supplementnumpad.fitToArea(numpad.rightLayout, y, x,
                           1280F, 800F, 1080F, 665F, 1270F, 790F);
        }
    }
}
