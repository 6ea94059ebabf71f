/*
 * Plain holder of a trophy's image name, display name and count, read by TrophyAdapter.
 */
package app.adapters;

public  class TournamentTrophy {
    public int count;
    public String imageName;
    public String name;

    public TournamentTrophy(String img,String n, int c){
        count = c;
        imageName = img;
        name = n;
    }
}
