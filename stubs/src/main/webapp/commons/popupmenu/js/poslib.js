/*
 * Stand-in for the popup menu library's poslib.js, written from this program's callers
 * (com.drasario.common.menu.popup.PopupMenubar): the printed script calls nothing of it; the menu
 * objects it uses are in the stand-in menu4.js.
 */
