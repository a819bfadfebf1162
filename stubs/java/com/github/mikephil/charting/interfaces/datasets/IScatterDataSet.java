// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Data set type of a scatter chart; renderers read the styling of its DataSet class.
 */
public interface IScatterDataSet extends IDataSet<Entry> {
}
