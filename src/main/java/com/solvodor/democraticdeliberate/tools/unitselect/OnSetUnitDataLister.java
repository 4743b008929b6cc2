/*
 * Callback that receives the confirmed unit and the per-level names array from FourPickView.
 */
package com.solvodor.democraticdeliberate.tools.unitselect;

import com.solvodor.democraticdeliberate.tools.db.UnitBean;

/**
 * 针对四级数据
 */

public interface OnSetUnitDataLister {

    void onSetData(UnitBean unitBean, String[] areas);
}
