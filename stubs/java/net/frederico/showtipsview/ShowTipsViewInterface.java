// Stand-in for net.frederico.showtipsview.ShowTipsViewInterface (ShowTipsView library): told when the tip closes.
package net.frederico.showtipsview;

public interface ShowTipsViewInterface {
    void gotItClicked();
}
