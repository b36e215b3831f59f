/* Stand-in for MagicIndicator's IPagerTitleView (not served): a title that shows whether it is selected. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected();

    void onDeselected();
}
