/*
 * Holds one task definition: name, icon and title resources, a minimum and maximum total, and the
 * counter that measures progress.
 */
package com.solvenix.smoqgames27.renraNex;

public class RenraNexTask {
    int titleResId;
    String name;
    int iconResId;
    RenraNexTaskRegistry.ProgressCounter progressCounter;
    int minTotal;
    int maxTotal;

    public RenraNexTask(String name, int minTotal, int maxTotal, int iconResId, int titleResId,
            RenraNexTaskRegistry.ProgressCounter progressCounter) {
        this.name = name;
        this.iconResId = iconResId;
        this.titleResId = titleResId;

        // Rejects an inverted or non-positive range and names the task in the message: (2,3)
        // passes, while (3,2) and (0,1) throw.
        if (maxTotal < minTotal) {
            throw new RuntimeException("RenraNexTask maxTotal<minTotal: " + name);
        }
        if (minTotal < 1) {
            throw new RuntimeException("RenraNexTask minTotal<1 " + name);
        }

        this.minTotal = minTotal;
        this.maxTotal = maxTotal;
        this.progressCounter = progressCounter;
    }

    public String getName() {
        return name;
    }
}
