/*
 * Mutable holder of four strings and two integer ratings; toString lists all six fields, putting
 * each string in single quotes.
 */
package com.solvenix.smoqgames27.champions;

public class ChampProInfo {
    public String infos;
    public String parts1;
    public String parts2;
    public String colors;
    public int ovr;
    public int attSho;

    @Override
    public String toString() {
        return "ChampProInfo{" +
                "infos='" + infos + '\'' +
                ", parts1='" + parts1 + '\'' +
                ", parts2='" + parts2 + '\'' +
                ", colors='" + colors + '\'' +
                ", ovr=" + ovr +
                ", attSho=" + attSho +
                '}';
    }
}
