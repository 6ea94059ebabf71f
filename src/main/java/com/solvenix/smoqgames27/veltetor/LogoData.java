/*
 * One logo puzzle's answer, letter choices, background and icon ids, cost and solved flag.
 */
package com.solvenix.smoqgames27.veltetor;

import java.util.List;

public class LogoData {
    public String answer;
    public List<String> letterOptions;
    public int backgroundId;
    public int cost;
    public Integer cornerIcon;

    public boolean solved;
}
