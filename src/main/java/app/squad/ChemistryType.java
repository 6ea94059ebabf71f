/*
 * Names the three groupings a chemistry row can be based on.
 */
package app.squad;

public enum ChemistryType {
    CHEMISTRY_NATION,
    CHEMISTRY_LEAGUE,
    CHEMISTRY_CLUB,
}
