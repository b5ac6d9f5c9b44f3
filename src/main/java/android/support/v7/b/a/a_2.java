package android.support.v7.b.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.a.b_2;
import android.support.v7.a.k;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class a_2
{
    /**
     * This skips to the first start tag (2) or the end of the document (1). Anything other than a
     * root selector element is rejected with XmlPullParserException.
     */
    public static ColorStateList a(final Resources resources, final XmlPullParser xmlPullParser, final Resources.Theme theme) throws IOException, XmlPullParserException {
        final AttributeSet asAttributeSet = Xml.asAttributeSet(xmlPullParser);
        int next;
        do {
            next = xmlPullParser.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        final String name = xmlPullParser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        return a(resources, xmlPullParser, asAttributeSet, theme);
    }
    
    private static ColorStateList a(final Resources resources, final XmlPullParser xmlPullParser, final AttributeSet set, final Resources.Theme theme) throws IOException, XmlPullParserException {
        // Only direct item children count. Deeper tags are skipped, and the loop ends at the end
        // of the document or at the end tag that closes the selector.
        final int innerDepth = xmlPullParser.getDepth() + 1;
        // The arrays start with room for 20 items. Each one is passed to d_2.a with listSize and
        // replaced by the result; only the first listSize entries are kept at the end.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[20];
        int listSize = 0;
        while (true) {
            final int next = xmlPullParser.next();
            if (next == 1) {
                break;
            }
            final int depth = xmlPullParser.getDepth();
            if (depth < innerDepth && next == 3) {
                break;
            }
            if (next != 2 || depth > innerDepth || !xmlPullParser.getName().equals("item")) {
                continue;
            }
            final int[] itemAttrs = k.au;
            TypedArray typedArray;
            if (theme == null) {
                typedArray = resources.obtainAttributes(set, itemAttrs);
            }
            else {
                typedArray = theme.obtainStyledAttributes(set, itemAttrs, 0, 0);
            }
            // -65281 is the color used when an item gives none.
            final int color = typedArray.getColor(k.ax, -65281);
            float alphaMod = 1.0f;
            // k.aw wins over k.av when both are set. The factor multiplies the color's own alpha,
            // so alpha 200 with factor 0.5 becomes 100.
            if (typedArray.hasValue(k.aw)) {
                alphaMod = typedArray.getFloat(k.aw, 1.0f);
            }
            else if (typedArray.hasValue(k.av)) {
                alphaMod = typedArray.getFloat(k.av, 1.0f);
            }
            // The typed array is recycled before the loop below, which reads set directly.
            typedArray.recycle();
            final int attributeCount = set.getAttributeCount();
            final int[] stateSpec = new int[attributeCount];
            int stateCount = 0;
            for (int i = 0; i < attributeCount; ++i) {
                int attributeNameResource = set.getAttributeNameResource(i);
                // Three attribute ids are left out of the state spec. Every other attribute
                // becomes a state, positive when its value is true.
                if (attributeNameResource != 16843173 && attributeNameResource != 16843551 && attributeNameResource != b_2.o) {
                    // Unset states are stored negated.
                    if (!set.getAttributeBooleanValue(i, false)) {
                        attributeNameResource = -attributeNameResource;
                    }
                    stateSpec[stateCount] = attributeNameResource;
                    ++stateCount;
                }
            }
            // An item with no state attributes gets an empty spec, which matches any state, so
            // items after it never apply.
            final int[] trimStateSet = StateSet.trimStateSet(stateSpec, stateCount);
            colorList = d_2.a(colorList, listSize, ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alphaMod)));
            stateSpecList = (int[][])d_2.a(stateSpecList, listSize, trimStateSet);
            ++listSize;
        }
        // The result is trimmed to the item count; an empty selector yields an empty list.
        final int[] colors = new int[listSize];
        final int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }
}
