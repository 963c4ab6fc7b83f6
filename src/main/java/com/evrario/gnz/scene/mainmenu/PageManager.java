/*
 * Tracks which main-menu page is active and keeps a stack of earlier pages for back navigation,
 * through one lazily created shared instance. Pages register one PageListener per PageId.
 * switchPage and goBack tell the outgoing page it is left and the incoming page it is entered,
 * each naming the other. Forward switches push the page being left, including the initial None.
 * goBack pops without pushing, so history only shrinks when going back.
 */
package com.evrario.gnz.scene.mainmenu;

import com.solbelor.glengine3d.b.a_2;

import java.util.HashMap;
import java.util.Stack;

public class PageManager {
  public enum PageId {
    None, Menu, Hero, Weapon, Email, Quest, Achieve, Tech, Countparts
  }

  public interface PageListener {
    public void onShow();

    public void onHide();

    public void onEnter(PageId back);

    public void onLeave(PageId page);
  }

  private static PageManager instance;
  private HashMap<PageId, PageListener> pages;
  private PageId currentPage;
  private Stack<PageId> history;

  public PageManager() {
    pages = new HashMap<PageId, PageListener>();
    currentPage = PageId.None;

    history = new Stack<PageId>();
  }

  public void registerPage(PageId id, PageListener listener) {
    pages.put(id, listener);
  }

  public PageListener getCurrentPage() {
    return pages.get(currentPage);
  }

  public void switchPage(PageId next) {
    PageId oldPage = currentPage;
    // None is pushed by the very first switch and later acts as the floor that goBack will not
    // return to.
    history.push(currentPage);
    currentPage = next;
    PageListener old = pages.get(oldPage);
    if (old != null) {
      old.onLeave(next);
    }
    // next must have a registered listener, otherwise this throws a NullPointerException after
    // currentPage has already changed.
    pages.get(next).onEnter(oldPage);
    a_2.b(oldPage + (":Page to:" + currentPage));
  }

  public void goBack() {

    a_2.b("onKeyBack==" + history.size());
    if (history.size() > 0) {
      PageId from = currentPage;
      PageId to = history.pop();
      a_2.b("from==" + from + "   to ==" + to);
      // Example: None to Menu to Hero leaves history [None, Menu]. One back pops Menu and enters
      // it; a second pops None and returns here, leaving Menu current with an empty history.
      if (to == null || to == PageId.None) {
        return;
      }
      currentPage = to;
      pages.get(from).onLeave(to);
      pages.get(to).onEnter(from);
    }

  }

  public static PageManager getInstance() {
    if (instance == null) {
      instance = new PageManager();
    }
    return instance;
  }

  /**
   * Drops the shared instance; the next getInstance builds a fresh one with no registered pages
   * and an empty history.
   */
  public static void reset() {
    instance = null;
  }
}
