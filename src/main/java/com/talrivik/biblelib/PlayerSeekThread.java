/*
 * Background thread that asks MapController to jump to the book, chapter and verse given at
 * construction. It does not refresh any view itself.
 */
package com.talrivik.biblelib;

import app.map.MapController;

final class PlayerSeekThread extends Thread {
	final act_player playerActivity;
	final int book, chapter, verse;
	
	PlayerSeekThread(act_player activity,int book,int chapter, int verse){
		playerActivity = activity;
		this.book = book;
		this.chapter = chapter;
		this.verse = verse;
	}
	
	@Override
	public final void run()
    {
        MapController mapcontroller = MapController.getInstance(playerActivity);
        mapcontroller.jumpToVerse(book, chapter, verse);
    }
}
