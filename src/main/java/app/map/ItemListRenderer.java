/*
 * Draws one block of a Sheet onto a Canvas: a title built by buildLabel, then one row per Cell.
 * Each row's words are drawn one by one, with a number label where the cell's count differs from
 * the last label shown, and with background marks for the highlighted, saved and read rows.
 * drawItem takes a centred layout when the text-align setting is 1, placing rows in the middle of
 * a block one third of the canvas wide and high, and a left-aligned layout otherwise. Each call
 * resets the shared Paint fields at its start and rewrites every cell's bounds Rect.
 */
package app.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import app.model.Cell;
import app.model.TextLine;
import app.model.Notification;
import app.model.Sheet;
import app.model.SelectedVerse;
import app.settings.AppSettings;

import java.util.Map;

public final class ItemListRenderer {

    /**
     * Translucent (alpha 0x66) fills for saved rows, indexed by the saved Notification's
     * getCount(); with five entries, that count must lie in 0..4.
     */
    private final int[] codeColor = new int[] {
        0x66FF0000,
        0x6600FF00,
        0x660000FF,
        0x66FFFF00,
        0x66FF00FF,
       };

    private final float spacingRatio = .6f;

    /**
     * Used only to fetch AppSettings, which drawItem reads afresh on every call.
     */
    private Context context;
    private TextPaint titlePaint;
    /**
     * Paint for the words of every row that is not the highlighted one; its size and colour are
     * set per call.
     */
    private TextPaint valuePaint;
    /**
     * Paint for the highlighted row's words, that is the cell whose count equals the sheet's sort
     * order in a selected block.
     */
    private TextPaint selectedPaint;
    /**
     * Paint for number labels, drawn at three quarters of the word size.
     */
    private TextPaint outlinePaint;
    private TextPaint selectedOutlinePaint;
    /**
     * Opaque red label paint, used in place of the outline paint when a cell's count is -1.
     */
    private TextPaint alertPaint;
    /**
     * Background fill for saved and read rows; its colour is set just before each use.
     */
    private Paint rectPaint;
    /**
     * Translucent green laid over the highlighted row when the reading text type is 4.
     */
    private Paint overlayPaint;

    /******************
     * 드로어 초기화 <br>
     ******************/
    public ItemListRenderer(Context context) {
        this.context = context;

        titlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Right alignment makes the x passed with the title its end point, which is the block
        // width minus the margin.
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setStrokeWidth(1f);

        valuePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        selectedPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(0x66009900);

        outlinePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // FILL_AND_STROKE with width 1.5 draws the label digits heavier than a plain fill would.
        outlinePaint.setStrokeWidth(1.5f);

        selectedOutlinePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        selectedOutlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedOutlinePaint.setStrokeWidth(1.5f);

        alertPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        alertPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        alertPaint.setStrokeWidth(1.5f);
        alertPaint.setColor(0xFFFF0000);

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /******************
     * 열 종류에 따른 제목 문자열 작성 <br>
     ******************/
    private static String buildLabel(Sheet sheet) {
        // Column indexes 67, 68, 71 and 72 give the title alone, and 69, 70 and 73 add the sort
        // order and the page index. Any other index also adds the row index, with 장 and 절 after
        // the numbers: title "A", row 3, order 16, page 2 gives "A 3 장 16 절 (2)".
        String textValue;

        switch (sheet.getColumnIndex()) {
            case 67 : {
                textValue = sheet.getTitle();
                break;
            }
            case 68 : {
                textValue = sheet.getTitle();
                break;
            }
            case 69 : {
                textValue = sheet.getTitle() + " " + sheet.getSortOrder() + " (" + sheet.getPageIndex() + ")";
                break;
            }
            case 70 : {
                textValue = sheet.getTitle() + " " + sheet.getSortOrder() + " (" + sheet.getPageIndex() + ")";
                break;
            }
            case 71 : {
                textValue = sheet.getTitle();
                break;
            }
            case 72 : {
                textValue = sheet.getTitle();
                break;
            }
            case 73 : {
                textValue = sheet.getTitle() + " " + sheet.getSortOrder() + " (" + sheet.getPageIndex() + ")";
                break;
            }
            default : {
                textValue = sheet.getTitle() + " " + sheet.getRowIndex() + " 장 " + sheet.getSortOrder() + " 절 (" + sheet.getPageIndex() + ")";
            }
        }

        return textValue;
    }

    /******************
     * 한 블록(제목과 항목 목록) 그리기 <br>
     ******************/
    public final void drawItem(Canvas canvas, Sheet sheet, float offsetX, float offsetY, boolean selected, Map<Integer, Notification> saved, Map<Integer, SelectedVerse> reads) {
        // Settings are read on each call, so a change of alignment, colour or reading type applies
        // from the next draw.
        AppSettings settings = AppSettings.getInstance(context);
        // Type 1 takes the centred layout below; every other value takes the left-aligned branch.
        if (settings.getTextAlignType() == 1) {
            /************
             * 텍스트 정렬 모드가 가운데 정렬일때
             ************/
            settings = AppSettings.getInstance(context);
            // 책명 스타일 설정
            titlePaint.setColor(settings.getFontColor());
            // 값 스타일 설정
            valuePaint.setTextSize(sheet.getScaleX());
            // Words use the sheet's scaleX as their text size and labels use three quarters of it,
            // so scaleX 40 gives words of 40 and labels of 30.
            valuePaint.setColor(settings.getFontColor());
            selectedPaint.setTextSize(sheet.getScaleX());
            selectedPaint.setColor(settings.getFontColor());
            // 외곽선 스타일 설정
            outlinePaint.setTextSize(sheet.getScaleX() * 0.75f);
            outlinePaint.setColor(settings.getFontColor());
            selectedOutlinePaint.setTextSize(sheet.getScaleX() * 0.75f);
            selectedOutlinePaint.setColor(settings.getFontColor());
            // 경고 스타일
            alertPaint.setTextSize(sheet.getScaleX() * 0.75f);
            // 텍스트 알파 설정
            valuePaint.setAlpha(0xFF);
            // Alphas return to opaque on every call because case 1 below lowers them and the
            // paints persist between calls.
            outlinePaint.setAlpha(0xFF);
            // 텍스트 알파, 색상 설정
            if (selected) {
                // Applies only in a selected block. Type 1 dims the rows that are not highlighted,
                // and their labels, to alpha 0x99. Types 2 and 3 recolour the highlighted row's
                // words and label. Other types keep the font colour.
                switch (settings.getReadingTextType()) {
                    case 1 :
                        valuePaint.setAlpha(0x99);
                        outlinePaint.setAlpha(0x99);
                        break;
                    case 2 :
                        selectedPaint.setColor(0xFFFF6666);
                        selectedOutlinePaint.setColor(0xFFFF6666);
                        break;
                    case 3 :
                        selectedPaint.setColor(0xFF0000CC);
                        selectedOutlinePaint.setColor(0xFF0000CC);
                        break;
                    default :
                        break;
                }
            }
            // 블록 폭 설정
            float blockWidth = canvas.getWidth() / 3f;
            // 블록 높이 설정
            float blockHeight = canvas.getHeight() / 3f;
            // 제목 문자열 작성
            String headerCaption = buildLabel(sheet);

            // 제목 스타일 설정
            float titleSize = sheet.getScaleX() * .7f;
            // The title size starts at 0.7 of scaleX, and this value, possibly shrunk, is what the
            // vertical centring below subtracts.
            titlePaint.setTextSize(titleSize);
            // 제목 폭 테스트
            float textWidth = titlePaint.measureText(headerCaption);
            // 텍스트 사용 가능 폭 계산
            float targetWidth = blockWidth - (sheet.getOffsetX() * 2);
            // 폭이 블록을 넘는 경우
            if (textWidth > targetWidth) {
                // 텍스트 크기를 변경
                titleSize *= targetWidth / textWidth;
                // Shrinks the title in proportion so it fits: a block 360 wide with margin 20
                // allows 320, so a title measuring 400 at size 28 drops to 28 × 320 / 400 = 22.4.
                titlePaint.setTextSize(titleSize);
            }
            // 텍스트 배치 위치 조정
            offsetY += titlePaint.getTextSize() + sheet.getOffsetX();
            // 텍스트 실 배치
            canvas.drawText(headerCaption, blockWidth - sheet.getOffsetX() + offsetX, offsetY, titlePaint);
            // 첫 항목
            TextLine frontCell = sheet.getNotes().get(0);
            // 직전 표시 번호 초기값 (첫 항목이 활성이면 -1)
            int index = -1;
            // A first note that starts no verse seeds index with its verse, so a leading row with
            // that count draws no number; otherwise -1 seeds it, which also hides a leading -1.
            if (!frontCell.isVerseStart()) {
                index = frontCell.getVerse();
            }
            // 항목 전체를 세로 가운데 배치하기 위한 여백
            int cellCount = sheet.getCells().size();
            // Top gap that centres the rows vertically. The content is estimated as cellCount rows
            // of scaleX plus (cellCount − 1 + mode) gaps of scaleY. That estimate is taken from
            // what remains after the title, two margins and one scaleY, halved, and one scaleY is
            // added back. With block 600, title 28, margin 20, scaleX 40, scaleY 10, five cells
            // and mode 0: (600 − 28 − 40 − 10 − 240) / 2 + 10 = 151.
            float textHeight = ((blockHeight - titleSize - (sheet.getOffsetX() * 2) - sheet.getScaleY() - (cellCount * sheet.getScaleX() + (cellCount - 1 + sheet.getMode()) * sheet.getScaleY())) / 2f) + sheet.getScaleY();
            offsetY += textHeight;

            // 항목별 배치
            for (int iter = 0; iter < sheet.getCells().size(); iter ++) {
                // 다음 행 기준선
                offsetY += sheet.getScaleX();

                // Each row first advances offsetY by scaleX, so offsetY is that row's text
                // baseline when drawing.
                Cell iterCell = sheet.getCells().get(iter);
                // 텍스트 스타일
                TextPaint textPaint;
                // These locals shadow the fields; the highlighted paints apply only in a selected
                // block, to the cell whose count equals the sort order.
                TextPaint outlinePaint;
                // 선택 항목 여부에 따른 스타일
                if (selected && sheet.getSortOrder() == iterCell.getCount()) {
                    textPaint = this.selectedPaint;
                    outlinePaint = this.selectedOutlinePaint;
                } else {
                    // 일반 스타일용
                    textPaint = this.valuePaint;
                    outlinePaint = this.outlinePaint;
                }
                // 굵게 표시 여부
                if (iterCell.isDirty()) {
                    // Dirty cells get a fill plus a width-1 stroke, which draws them heavier.
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    textPaint.setStrokeWidth(1f);
                } else {
                    // fill일 경우 strokeWidth가 0이어야 한다.
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setStrokeWidth(0f);
                }
                float left = sheet.getOffsetX() + offsetX;
                float x;
                // 번호가 바뀐 경우 번호 표시
                if (index != iterCell.getCount()) {
                    // 중심 배치
                    x = ((blockWidth - (sheet.getOffsetX() * 2) - (textPaint.measureText(iterCell.getCaption()) + sheet.getOffsetY())) / 2) + left;
                    // 번호 폭 테스트
                    float textWidth2;
                    // When the count differs from the last label, the caption plus an offsetY-wide
                    // label column is centred as a group. The label is drawn at the group's start
                    // and the words are shifted offsetY to the right. Rows that repeat the count
                    // centre the caption alone.
                    textWidth2 = outlinePaint.measureText(iterCell.getCount() + "");
                    TextPaint flag = outlinePaint;
                    if (-1 == iterCell.getCount()) {
                        flag = alertPaint;
                    }
                    // 텍스트 폭이 너무 길어서 삐져 나온다고 하면
                    if (textWidth2 > sheet.getOffsetY()) {
                        // Squeezes an over-wide label into the offsetY column: a label 30 wide
                        // with offsetY 24 is drawn at text scale 0.8.
                        flag.setTextScaleX(sheet.getOffsetY()/textWidth2);
                    }
                    canvas.drawText(iterCell.getCount() + "", x, offsetY, flag);
                    // Scale goes back to 1 because the same paint serves later labels, which may
                    // fit unscaled.
                    flag.setTextScaleX(1f);
                    // 직전 번호 갱신
                    index = iterCell.getCount();
                    // 숫자 기재 영향 분 증분
                    x += sheet.getOffsetY();
                } else {
                    // 중심 배치
                    x = ((blockWidth - (sheet.getOffsetX() * 2) - textPaint.measureText(iterCell.getCaption())) / 2) + left;
                }
                // The gap between words is the width of one space in the row's paint.
                float space = textPaint.measureText(" ");
                // 프레임용 좌표 갱신
                iterCell.getBounds().left = (int) x;
                // Bounds span from 0.9 scaleX above the baseline to 0.2 scaleX below it, truncated
                // to int: baseline 200 with scaleX 40 gives top 164 and bottom 208.
                iterCell.getBounds().top = (int) (offsetY - sheet.getScaleX() + sheet.getScaleX() * 0.1f);
                iterCell.getBounds().bottom = (int) (offsetY + sheet.getScaleX() * .2f);
                // 단어별 출력
                float tagX = x;
                // Words are drawn one at a time, each followed by a space; the right bound then
                // subtracts the last gap so that it ends at the final word.
                for (int iter2 = 0; iter2 < iterCell.getTags().length; iter2 ++) {
                    canvas.drawText(iterCell.getTags()[iter2], tagX, offsetY, textPaint);
                    tagX += textPaint.measureText(iterCell.getTags()[iter2]) + space;
                }
                // 프레임용 좌표 갱신
                iterCell.getBounds().right = (int) (tagX - space);
                // Type 4 lays the translucent green over the highlighted row's bounds, then
                // redraws the words so they sit on top of the tint.
                if (settings.getReadingTextType() == 4 &&
                    selected && sheet.getSortOrder() == iterCell.getCount()) {
                    // 선택 항목 강조 출력
                    canvas.drawRect(iterCell.getBounds(), overlayPaint);
                    tagX = x;
                    for (int iter2 = 0; iter2 < iterCell.getTags().length; iter2 ++) {
                        canvas.drawText(iterCell.getTags()[iter2], tagX, offsetY, textPaint);
                        tagX += textPaint.measureText(iterCell.getTags()[iter2]) + space;
                    }
                }

                // 저장 표시
                if (!selected) {
                    // Saved marks appear only when the block is not selected; the fill covers the
                    // words, so they are redrawn over it.
                    Notification saveInfo = saved.get(iterCell.getCount());
                    if (saveInfo != null) {
                        // The fill colour is chosen by the saved entry's count.
                        rectPaint.setColor(codeColor[saveInfo.getCount()]);
                        canvas.drawRect(iterCell.getBounds(), rectPaint);
                        // 단어 다시 출력
                        tagX = x;
                        for (int iter2 = 0; iter2 < iterCell.getTags().length; iter2 ++) {
                            canvas.drawText(iterCell.getTags()[iter2], tagX, offsetY, textPaint);
                            tagX += textPaint.measureText(iterCell.getTags()[iter2]) + space;
                        }
                    }
                }
                // 읽음 표시
                if (reads.get(iterCell.getCount()) != null) {
                    // Read rows get an opaque grey fill, even in a selected block and after any
                    // saved mark. The grey therefore hides earlier marks, and the words must be
                    // drawn again. This loop advances x itself, and x is not used afterwards.
                    rectPaint.setColor(0xFFAAAAAA);
                    canvas.drawRect(iterCell.getBounds(), rectPaint);
                    // 단어 다시 출력
                    for (int iter2 = 0; iter2 < iterCell.getTags().length; iter2 ++) {
                        canvas.drawText(iterCell.getTags()[iter2], x, offsetY, textPaint);
                        x += textPaint.measureText(iterCell.getTags()[iter2]) + space;
                    }
                }

                // 다음 행
                offsetY += sheet.getScaleY();
                // A cell that reports isSelected adds a second scaleY gap below its row.
                if (iterCell.isSelected()) {
                    offsetY += sheet.getScaleY();
                }
            }
        } else {
            /************
             * 그 외(왼쪽 정렬)일때
             ************/
            // 책명 스타일 설정
            titlePaint.setColor(settings.getFontColor());
            // 값 스타일 설정
            valuePaint.setTextSize(sheet.getScaleX());
            // Same word, label and alert paint setup as the centred branch.
            valuePaint.setColor(settings.getFontColor());
            selectedPaint.setTextSize(sheet.getScaleX());
            selectedPaint.setColor(settings.getFontColor());
            // 외곽선 스타일 설정
            outlinePaint.setTextSize(sheet.getScaleX() * 0.75f);
            outlinePaint.setColor(settings.getFontColor());
            selectedOutlinePaint.setTextSize(sheet.getScaleX() * 0.75f);
            selectedOutlinePaint.setColor(settings.getFontColor());
            // 경고 스타일
            alertPaint.setTextSize(sheet.getScaleX() * 0.75f);
            // 텍스트 알파 설정
            valuePaint.setAlpha(0xFF);
            outlinePaint.setAlpha(0xFF);
            // 텍스트 알파, 색상 설정
            if (selected) {
                switch (settings.getReadingTextType()) {
                    case 1 :
                        valuePaint.setAlpha(0x99);
                        outlinePaint.setAlpha(0x99);
                        break;
                    case 2 :
                        selectedPaint.setColor(0xFFFF6666);
                        selectedOutlinePaint.setColor(0xFFFF6666);
                        break;
                    case 3 :
                        selectedPaint.setColor(0xFF0000CC);
                        selectedOutlinePaint.setColor(0xFF0000CC);
                        break;
                    default :
                        break;
                }
            }
            // 블록 폭 설정
            float blockWidth = canvas.getWidth() / 3f;
            canvas.getHeight();
            // 제목 문자열 작성
            String headerCaption = buildLabel(sheet);

            // 제목 스타일 설정
            titlePaint.setTextSize(sheet.getScaleX() * .7f);
            // 제목 폭 테스트
            float textWidth = titlePaint.measureText(headerCaption);
            // 텍스트 사용 가능 폭 계산
            float targetWidth = blockWidth - (sheet.getOffsetX() * 2);
            // 폭이 블록을 넘는 경우
            if (textWidth > targetWidth) {
                // 텍스트 크기를 변경
                titlePaint.setTextSize(sheet.getScaleX() * .7f * (targetWidth / textWidth));
            }
            // 텍스트 배치 위치 조정
            offsetY += titlePaint.getTextSize() + sheet.getOffsetX();

            // 텍스트 실 배치
            canvas.drawText(headerCaption, blockWidth - sheet.getOffsetX() + offsetX, offsetY, titlePaint);
            // 줄 바꾸기 조정
            offsetY += sheet.getScaleY();
            // 첫 항목
            TextLine frontCell = sheet.getNotes().get(0);
            // 직전 표시 번호 초기값 (첫 항목이 활성이면 -1)
            int index = -1;
            // The left layout has no vertical centring: rows start one scaleY below the title, and
            // the label seed works as in the centred branch.
            if (!frontCell.isVerseStart()) {
                index = frontCell.getVerse();
            }
            // 항목별 배치
            for (int iter = 0; iter < sheet.getCells().size(); iter ++) {
                // 다음 행 기준선
                offsetY += sheet.getScaleX();
                Cell iterCell = sheet.getCells().get(iter);
                // 텍스트 스타일
                TextPaint textPaint;
                TextPaint outlinePaint;
                // 선택 항목 여부에 따른 스타일
                if (selected && sheet.getSortOrder() == iterCell.getCount()) {
                    textPaint = this.selectedPaint;
                    outlinePaint = this.selectedOutlinePaint;
                } else {
                    // 일반 스타일용
                    textPaint = this.valuePaint;
                    outlinePaint = this.outlinePaint;
                }
                // 굵게 표시 여부
                if (iterCell.isDirty()) {
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    textPaint.setStrokeWidth(1f);
                } else {
                    // fill일 경우 strokeWidth가 0이어야 한다.
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setStrokeWidth(0f);
                }

                // 텍스트 시작 위치 (왼쪽 여백)
                float x = sheet.getOffsetX() + offsetX;
                // 번호가 바뀐 경우 번호 표시
                if (index != iterCell.getCount()) {
                    // 번호 폭 테스트
                    float textWidth2;
                    // Labels sit at the left margin, and words always start offsetY to the right
                    // of it, labelled or not, so every row's words line up in one column.
                    textWidth2 = outlinePaint.measureText(iterCell.getCount() + "");
                    TextPaint flag = outlinePaint;
                    if (-1 == iterCell.getCount()) {
                        flag = alertPaint;
                    }
                    // 텍스트 폭이 너무 길어서 삐져 나온다고 하면
                    if (textWidth2 > sheet.getOffsetY()) {
                        flag.setTextScaleX(sheet.getOffsetY()/textWidth2);
                    }
                    canvas.drawText(iterCell.getCount() + "", x, offsetY, flag);
                    flag.setTextScaleX(1f);
                    // 직전 번호 갱신
                    index = iterCell.getCount();
                }
                // 숫자 기재 영향 분 증분
                x += sheet.getOffsetY();

                // 프레임용 좌표 갱신
                iterCell.getBounds().left = (int) x;
                iterCell.getBounds().top = (int) (offsetY - sheet.getScaleX() + sheet.getScaleX() * 0.1f);
                iterCell.getBounds().bottom = (int) (offsetY + sheet.getScaleX() * .2f);
                // 단어별 출력
                float tagX = x;
                // Here the gap between words is the cell's getScale() rather than a measured
                // space, and the right bound subtracts that same gap.
                for (int iter2 = 0; iter2 < iterCell.getTags().length; iter2 ++) {
                    canvas.drawText(iterCell.getTags()[iter2], tagX, offsetY, textPaint);
                    tagX += textPaint.measureText(iterCell.getTags()[iter2]) + iterCell.getScale();
                }
                // 프레임용 좌표 갱신
                iterCell.getBounds().right = (int) (tagX - iterCell.getScale());
                // The highlight, saved and read marks follow the same rules as in the centred
                // branch, using the cell's own gap.
                if (settings.getReadingTextType() == 4 &&
                    selected && sheet.getSortOrder() == iterCell.getCount()) {
                    // 선택 항목 강조 출력
                    canvas.drawRect(iterCell.getBounds(), overlayPaint);
                    tagX = x;
                    for (int iter2 = 0; iter2 < iterCell.getTags().length; iter2 ++) {
                        canvas.drawText(iterCell.getTags()[iter2], tagX, offsetY, textPaint);
                        tagX += textPaint.measureText(iterCell.getTags()[iter2]) + iterCell.getScale();
                    }
                }

                // 저장 표시
                if (!selected) {
                    Notification saveInfo = saved.get(iterCell.getCount());
                    if (saveInfo != null) {
                        // Colour is indexed by the saved count as above, so that count must be 0
                        // to 4.
                        rectPaint.setColor(codeColor[saveInfo.getCount()]);
                        canvas.drawRect(iterCell.getBounds(), rectPaint);
                        // 단어 다시 출력
                        tagX = x;
                        for (int iter2 = 0; iter2 < iterCell.getTags().length; iter2 ++) {
                            canvas.drawText(iterCell.getTags()[iter2], tagX, offsetY, textPaint);
                            tagX += textPaint.measureText(iterCell.getTags()[iter2]) + iterCell.getScale();
                        }
                    }
                }
                // 읽음 표시
                if (reads.get(iterCell.getCount()) != null) {
                    // The opaque grey read mark is drawn last, so it covers any saved colour
                    // before the words are redrawn.
                    rectPaint.setColor(0xFFAAAAAA);
                    canvas.drawRect(iterCell.getBounds(), rectPaint);
                    // 단어 다시 출력
                    for (int iter2 = 0; iter2 < iterCell.getTags().length; iter2 ++) {
                        canvas.drawText(iterCell.getTags()[iter2], x, offsetY, textPaint);
                        x += textPaint.measureText(iterCell.getTags()[iter2]) + iterCell.getScale();
                    }
                }

                // 다음 행
                offsetY += sheet.getScaleY();
                // Adds an extra scaleY gap after a cell that reports isSelected, as in the centred
                // branch.
                if (iterCell.isSelected()) {
                    offsetY += sheet.getScaleY();
                }
            }
        }
    }
}
