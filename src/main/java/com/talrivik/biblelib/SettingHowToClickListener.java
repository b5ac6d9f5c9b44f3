/*
 * Preference click handler that builds and shows a help AlertDialog over the settings activity.
 * The dialog's confirm button gets a SettingDismissClickListener.
 */
package com.talrivik.biblelib;

import android.app.AlertDialog;
import android.preference.Preference;

/**
 * Shows the usage help of the app.
 */
final class SettingHowToClickListener implements Preference.OnPreferenceClickListener {

    final act_setting settings;

    SettingHowToClickListener(act_setting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The message is a single string of five numbered lines joined with newlines, so changing
        // the help text means editing this literal.
        new AlertDialog.Builder(settings).setTitle("사용 방법")
                .setMessage("1. 성경 목록에서 책과 장을 고르면 본문이 열립니다.\n"
                        + "2. 본문에서 재생 버튼을 누르면 장의 음성을 들려줍니다. 음성이 없으면 "
                        + "내려받을지 묻습니다.\n"
                        + "3. 설정의 '전체 음성 다운로드'로 모든 장의 음성을 미리 받아 둘 수 있습니다. "
                        + "'음성 저장 경로'에서 음성을 저장할 곳을 고릅니다.\n"
                        + "4. 글자 크기, 정렬, 읽는 절 표시, 배경은 설정에서 바꿉니다.\n"
                        + "5. '백업'에서 책갈피, 메모, 일정을 Dropbox에 올리거나 되살립니다.")
                .setPositiveButton("확인", new SettingDismissClickListener(settings)).show();
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}
