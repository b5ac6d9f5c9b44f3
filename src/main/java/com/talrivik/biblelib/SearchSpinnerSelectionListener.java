package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.data.BibleData;

/**
 * When the group selection changes, bookSpinner is refilled with the name list for that group.
 */
final class SearchSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final act_search search;

    SearchSpinnerSelectionListener(act_search search) {
        this.search = search;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BibleData dataSource = BibleData.getInstance();
        ArrayAdapter<String> adapter;
        // Positions 0 to 3 pick all, old-testament, new-testament or other names. Any other
        // position falls back to all names.
        switch (position) {
            case 0:
                adapter = new ArrayAdapter<String>(search, android.R.layout.simple_spinner_item,
                        dataSource.allBookNames);
                break;
            case 1:
                adapter = new ArrayAdapter<String>(search, android.R.layout.simple_spinner_item,
                        dataSource.oldTestamentNames);
                break;
            case 2:
                adapter = new ArrayAdapter<String>(search, android.R.layout.simple_spinner_item,
                        dataSource.newTestamentNames);
                break;
            case 3:
                adapter = new ArrayAdapter<String>(search, android.R.layout.simple_spinner_item,
                        dataSource.otherBookNames);
                break;
            default:
                adapter = new ArrayAdapter<String>(search, android.R.layout.simple_spinner_item,
                        dataSource.allBookNames);
                break;
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        search.bookSpinner.setAdapter(adapter);
        // Selection resets to item 0 because the old index may not exist in the new list.
        // SearchThread treats book item 0 as the whole group.
        search.bookSpinner.setSelection(0);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
