/* Stand-in for MagicIndicator's IPagerNavigator (not served): a navigator view inside a MagicIndicator. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
