/*
 * Builds a fixed, ordered catalogue of LogoData puzzle entries and hands it out in pages of 30.
 * The private constructor runs once, through the eagerly created static instance, and fills the
 * logos list block by block. Each block derives its letterOptions from buildLetterGrid, which
 * turns the answer into exactly 14 shuffled tiles: the answer's non-separator characters plus
 * random padding letters. The Random seed is the block's seed argument plus the answer's hashCode,
 * so the same answer and seed always give the same tiles. getPage reads the list through the
 * singleton, so the order of the add calls decides the page and slot of every entry.
 */
package com.solvenix.smoqgames27.veltetor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CccManager {

    /**
     * Created during class initialization, so the whole catalogue, including every buildLetterGrid
     * call, is built the first time CccManager is used. A RuntimeException thrown by
     * buildLetterGrid while this runs reaches that first caller as an ExceptionInInitializerError,
     * and the class stays unusable for the rest of the run.
     */
    public static CccManager instance = new CccManager();

    /**
     * Raw, insertion-ordered list of LogoData. Only the constructor adds to it, and getPage reads
     * it by index, so the entry at position i belongs to page i / 30, slot i % 30. For example,
     * the first entry added sits at page 0, slot 0, and the 31st sits at page 1, slot 0.
     */
    private List logos;

    /**
     * Private, so the eager instance above is the only one. Every block below follows the same
     * order: create a fresh LogoData, optionally set cost, set backgroundId and answer, optionally
     * set cornerIcon, then letterOptions, then add. letterOptions must come after answer because
     * buildLetterGrid reads logo.answer; moved earlier, it would receive whatever answer LogoData
     * starts with.
     */
    private CccManager(){
        logos = new ArrayList();

        LogoData logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 73;
        logo.answer = "PSG";
        // Entry 0, the first slot of page 0. "PSG" has 3 characters. With none of them a
        // separator, c stays 0 and lettersToAdd is 14 - 3 + 0 = 11, so the grid holds P, S and G
        // plus 11 padding letters, all shuffled by a Random seeded with 2 + "PSG".hashCode().
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        // logo is pointed at a new object before any field is set, which leaves the PSG entry
        // already in the list untouched. Setting fields through the old reference instead would
        // overwrite that entry, because the list holds the object itself.
        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 10;
        // At 18 characters this answer sits exactly on buildLetterGrid's length cap. It has 14
        // letters plus one '#' and three spaces, so lettersToAdd = 14 - 18 + c reaches 0 only if
        // isSeparator accepts all four (c = 4). With any fewer separators the result is negative
        // and construction throws.
        logo.answer = "MANCHEST#ER   CITY";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 9;
        logo.answer = "LIVERPOOL";
        // cornerIcon is boxed with Integer.valueOf and set only on some blocks. Entries without
        // this line keep whatever initial value LogoData gives the field.
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 449;
        // REAL*****BETIS has 14 characters: 9 letters and five '*'. If the stars all count as
        // separators, c is 5 and lettersToAdd = 14 - 14 + 5 = 5, giving 9 answer tiles and 5
        // padding tiles.
        logo.answer = "REAL*****BETIS";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        // No cost line here, so this entry keeps LogoData's initial cost value, and getPage
        // callers receive it unchanged.
        logo.backgroundId = 112828;
        // NEW YORK*CITY FC has 16 characters: 13 letters plus a space, a '*' and another space. If
        // all three are separators, lettersToAdd = 14 - 16 + 3 = 1, so only one random letter
        // joins the answer's tiles.
        logo.answer = "NEW YORK*CITY FC";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1913;
        logo.answer = "HEEREN#**VEEN";
        // HEEREN#**VEEN has 13 characters with 10 letters. If '#' and both '*' are separators, c =
        // 3 and lettersToAdd = 14 - 13 + 3 = 4.
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 69;
        // AS*******MONACO has 15 characters but only 8 letters. With the seven stars as
        // separators, c = 7 and lettersToAdd = 14 - 15 + 7 = 6, so padding makes up almost half of
        // the grid.
        logo.answer = "AS*******MONACO";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1884;
        // PANATH#**INAIKOS has 16 characters with 13 letters. With c = 3 from '#**', lettersToAdd
        // = 14 - 16 + 3 = 1, leaving one padding tile.
        logo.answer = "PANATH#**INAIKOS";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1919;
        // Cost 3. As with every block, this value is stored as given and nothing here validates or
        // compares it.
        logo.answer = "BRISTOL**CITY";
        // BRISTOL**CITY has 13 characters with 11 letters. With c = 2, lettersToAdd = 14 - 13 + 2
        // = 3.
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 453;
        // RCD******MALLORCA has 17 characters with 11 letters. With six stars as separators,
        // lettersToAdd = 14 - 17 + 6 = 3. Without the separator count, this answer would already
        // exceed 14 and throw.
        logo.answer = "RCD******MALLORCA";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1816;
        logo.answer = "AMIENS";
        // AMIENS has 6 letters and no separator candidates, so c = 0 and lettersToAdd = 14 - 6 = 8
        // random letters.
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1871;
        logo.answer = "LEGIA";
        // LEGIA has 5 letters, giving 9 padding letters. The padding can repeat letters that are
        // already in the answer, because draws come from the full 26-letter alphabet with
        // replacement.
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 19;
        logo.answer = "WEST*****HAM";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1795;
        logo.answer = "WATFORD";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        // Cost 4, the highest value assigned in this catalogue. The value is stored only; nothing
        // in this class reads it.
        logo.cost = 4;
        logo.backgroundId = 230;
        // ROYAL****ANTWERP has 16 characters with 12 letters. With c = 4, lettersToAdd = 14 - 16 +
        // 4 = 2.
        logo.answer = "ROYAL****ANTWERP";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 7;
        logo.answer = "EVERTON";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 110374;
        logo.answer = "FIOREN#**TINA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1860;
        logo.answer = "GETAFE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 149;
        logo.answer = "LINCOLN**CITY";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1952;
        // HULL CITY shows how the space is handled. If isSeparator accepts it, c = 1 and
        // lettersToAdd = 14 - 9 + 1 = 6. If not, the space becomes a tile and lettersToAdd = 14 -
        // 9 + 0 = 5. Either way the grid has 14 tiles.
        logo.answer = "HULL CITY";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 448;
        logo.answer = "ATHLETIC*BILBAO";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 325;
        logo.answer = "GALATA#**SARAY";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 4;
        // The same answer, WANDERERS, appears in a later block, also with seed 2. Equal strings
        // have equal hashCode values, so both entries get identical tiles in identical order,
        // although each gets its own list object.
        logo.answer = "WANDERERS";
        // Integer.valueOf(0) sets cornerIcon to zero explicitly. This is different from leaving
        // the line out, which keeps LogoData's initial value.
        logo.cornerIcon = Integer.valueOf(0);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 101059;
        logo.answer = "SHAKHTAR";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1794;
        // SHEFFIELD is repeated in a later block with a different backgroundId and a cost of 2.
        // Both blocks use seed 2, so their letterOptions hold the same 14 tiles in the same order:
        // 9 answer letters plus 5 padding letters.
        logo.answer = "SHEFFIELD";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 18;
        logo.answer = "TOTTENHAM";
        // Seed 1 instead of 2 changes only the Random seed, so the padding letters and the shuffle
        // order differ from what seed 2 would produce for TOTTENHAM. The tile count stays 14: 9
        // letters plus 5 padding.
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 243;
        // REAL*****MADRID has 15 characters with 10 letters. With c = 5, lettersToAdd = 14 - 15 +
        // 5 = 4.
        logo.answer = "REAL*****MADRID";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1793;
        logo.answer = "READING";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 78;
        logo.answer = "CELTIC***GLASGOW";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        // Entry 29, the last slot of page 0. getPage(0) returns subList(0, 30), and this is that
        // slice's final element.
        logo.cost = 2;
        logo.backgroundId = 1842;
        logo.answer = "CAGLIARI";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        // Entry 30, the first slot of page 1, because getPage(1) starts at 1 * 30 = 30. LECH has 4
        // letters, so 10 of its 14 tiles are padding.
        logo.cost = 3;
        logo.backgroundId = 873;
        logo.answer = "LECH";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111651;
        logo.answer = "TORONTO**FC";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1943;
        logo.answer = "BOURNE#**MOUTH";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 95;
        logo.answer = "LEICESTER";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 94;
        // IPSWICH**TOWN has 13 characters with 11 letters. With c = 2, lettersToAdd = 3.
        logo.answer = "IPSWICH**TOWN";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 54;
        logo.answer = "TORINO";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 70;
        // MONT#****PELLIER has 16 characters with 11 letters. If '#' and the four stars are
        // separators, c = 5 and lettersToAdd = 14 - 16 + 5 = 3.
        logo.answer = "MONT#****PELLIER";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 461;
        logo.answer = "VALENCIA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 894;
        // FC*******ZÜRICH has 15 characters with 8 letters, giving 6 padding letters when c = 7. Ü
        // reaches the grid only from the answer, because the padding alphabet holds plain A to Z
        // only.
        logo.answer = "FC*******ZÜRICH";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 457;
        logo.answer = "REAL*****SOCIEDAD";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101047;
        // DYNAMO***KYIV has 13 characters with 10 letters. With c = 3, lettersToAdd = 14 - 13 + 3
        // = 4.
        logo.answer = "DYNAMO***KYIV";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 5;
        logo.answer = "CHELSEA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 246;
        logo.answer = "FEYENOORD";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 88;
        // BIRMIN***GHAM has 13 characters with 10 letters, so it also gets 4 padding letters. Its
        // different hashCode gives it a different Random sequence from other entries of the same
        // size.
        logo.answer = "BIRMIN***GHAM";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 278;
        logo.answer = "AEK******ATHENS";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 479;
        logo.answer = "OSASUNA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1799;
        logo.answer = "CRYSTAL**PALACE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 144;
        logo.answer = "FULHAM";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 86;
        logo.answer = "RANGERS";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 74;
        logo.answer = "STADE****RENNAIS";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 110;
        logo.answer = "WOLVER#**HAMPTON";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 106;
        logo.answer = "SUNDER#**LAND";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 205;
        logo.answer = "VENEZIA";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 1906;
        // AZ has only 2 letters, so lettersToAdd = 14 - 2 = 12 and the grid is almost entirely
        // random padding. Both answer letters are still guaranteed to be among the 14 tiles.
        logo.answer = "AZ";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 65;
        logo.answer = "LOSC*****LILLE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 66;
        // OLYMPIQUELYON has 13 letters and no separator candidates, leaving exactly 1 padding
        // letter.
        logo.answer = "OLYMPIQUELYON";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 13;
        logo.answer = "NEWCASTLE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 245;
        logo.answer = "AJAX";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 697;
        logo.answer = "LA*******GALAXY";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1809;
        logo.answer = "TOULOUSE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 3;
        logo.answer = "BLACKBURN";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 240;
        // ATLÉTICO*M has 10 characters; É is a single char, so it becomes one tile. With the '*'
        // as a separator, 9 answer tiles plus 14 - 10 + 1 = 5 padding tiles.
        logo.answer = "ATLÉTICO*M";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 229;
        logo.answer = "ANDER#***LECHT";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 327;
        // BEŞIKTAŞ has 8 characters, each of them one char, including both Ş. That gives 8 answer
        // tiles and 6 padding tiles.
        logo.answer = "BEŞIKTAŞ";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 267;
        logo.answer = "SPARTA***PRAHA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 301;
        logo.answer = "WIDZEW***ŁÓDŹ";
        // WIDZEW***ŁÓDŹ uses seed 1. It has 13 characters with 10 letters, so 4 padding letters
        // when the stars count as separators.
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 110556;
        logo.answer = "GENOA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 206;
        logo.answer = "HELLAS***VERONA";
        logo.cornerIcon = Integer.valueOf(0);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 237;
        logo.answer = "SPORTING";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 247;
        logo.answer = "PSV";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 689;
        logo.answer = "NY RED***BULLS";
        // NY RED***BULLS has 14 characters with 10 letters. If the space and three stars are
        // separators, c = 4 and lettersToAdd = 14 - 14 + 4 = 4.
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 462;
        logo.answer = "VALLA#***DOLID";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 1;
        logo.answer = "ARSENAL";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 110832;
        logo.answer = "GRANADA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1792;
        logo.answer = "NORWICH**CITY";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 14;
        logo.answer = "NOTTING#*HAM";
        logo.cornerIcon = Integer.valueOf(0);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 2;
        logo.answer = "ASTON****VILLA";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 241;
        logo.answer = "FC*******BARCELONA";
        // FC*******BARCELONA is 18 characters, right at the length cap; one more character would
        // throw even though most are stars. Its 11 letters get 3 padding letters when c = 7.
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 483;
        logo.answer = "VILLA#***RREAL";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1925;
        logo.answer = "BRENTFORD";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1516;
        logo.answer = "MIDTJYL#*LAND";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 244;
        logo.answer = "REAL*****ZARAGOZA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 45;
        logo.answer = "JUVENTUS";
        logo.cornerIcon = Integer.valueOf(0);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 110062;
        logo.answer = "GIRONA FC";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 11;
        // MAN******UNITED has 15 characters with 9 letters. With c = 6, lettersToAdd = 14 - 15 + 6
        // = 5.
        logo.answer = "MAN******UNITED";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 17;
        logo.answer = "SOUT#****HAMPTON";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1790;
        logo.answer = "PORTS#***MOUTH";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 236;
        logo.answer = "FC*******PORTO";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 109;
        // WB ALBION has 9 characters with 8 letters. If the space is a separator, 6 padding
        // letters are added.
        logo.answer = "WB ALBION";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 481;
        logo.answer = "SEVILLA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 234;
        logo.answer = "BENFICA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 696;
        logo.answer = "KANSAS***CITY";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 452;
        logo.answer = "ESPANYOL";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1896;
        logo.answer = "SC BRAGA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 420;
        // GÓRNIK***ZABRZE has 15 characters with 12 letters, Ó included. With c = 3, lettersToAdd
        // = 2.
        logo.answer = "GÓRNIK***ZABRZE";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 219;
        logo.answer = "OLYMPIQUEM";
        logo.cornerIcon = Integer.valueOf(0);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101014;
        // İSTANBUL*BB starts with İ, a single char, so it becomes one tile and also feeds into the
        // hashCode seed. Its 10 letters with c = 1 give 14 - 11 + 1 = 4 padding letters.
        logo.answer = "İSTANBUL*BB";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1940;
        // MANSFIELDTOWN has 13 letters with no separator candidates, leaving 1 padding letter.
        logo.answer = "MANSFIELDTOWN";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 256;
        logo.answer = "AUSTRIA**WIEN";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1876;
        logo.answer = "RIVER****PLATE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 89;
        logo.answer = "CHARLTON";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1944;
        logo.answer = "CAMBRIDGE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 417;
        logo.answer = "MOLDE FK";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 298;
        logo.answer = "ROSENBORG";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 110093;
        // INDEPEND#IENTE has 14 characters with 13 letters, so it gets 1 padding letter when '#'
        // is a separator. A later block repeats the answer with seed 2 and therefore gets the same
        // tiles.
        logo.answer = "INDEPEND#IENTE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 674;
        logo.answer = "KAA GENT";
        logo.cornerIcon = Integer.valueOf(3);
        // KAA GENT uses seed 1. It has 8 characters with 7 letters, so 7 padding letters when the
        // space is a separator.
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 113142;
        logo.answer = "ALANY#***ASPOR";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 896;
        logo.answer = "FC BASEL";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 695;
        logo.answer = "FC DALLAS";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 680;
        logo.answer = "SINT-****TRUIDENSE";
        // SINT-****TRUIDENSE is 18 characters with 13 letters and a hyphen. If the hyphen is a
        // separator, c = 5 and 1 padding letter is added. If not, the hyphen becomes a tile, c = 4
        // and lettersToAdd = 0.
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 232;
        logo.answer = "STANDARD*LIEGE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1917;
        logo.answer = "WIGAN****ATHLETIC";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 57;
        logo.answer = "AJ*******AUXERRE";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1013;
        logo.answer = "SAN******LORENZO";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 101085;
        logo.answer = "RACING***CLUB";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 8;
        logo.answer = "LEEDS****UNITED";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 819;
        logo.answer = "KOBENHAVN";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 393;
        logo.answer = "PAOK";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 64;
        // RC*LENS has 7 characters with 6 letters. With the star as a separator, lettersToAdd = 14
        // - 7 + 1 = 8.
        logo.answer = "RC*LENS";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 2017;
        // TSV******HARTBERG has 17 characters with 11 letters, so 3 padding letters when c = 6.
        logo.answer = "TSV******HARTBERG";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1951;
        logo.answer = "OXFORD***UNITED";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 693;
        logo.answer = "CHICAGO**FIRE";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 231;
        logo.answer = "CLUB*****BRUGGE";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1807;
        // Repeats an earlier SHEFFIELD answer with the same seed 2, so this block's letterOptions
        // matches the earlier one's tile for tile.
        logo.answer = "SHEFFIELD";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1800;
        logo.answer = "COVENTRY*CITY";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 189;
        logo.answer = "BOLOGNA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 68;
        logo.answer = "FC METZ";
        // FC METZ uses seed 1. It has 7 characters with 6 letters, so 8 padding letters when the
        // space is a separator.
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 741;
        logo.answer = "ANTALY#**ASPOR";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1572;
        logo.answer = "DROGHEDA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 326;
        logo.answer = "FENER#***BAHÇE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1477;
        logo.answer = "JEONBUK";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 48;
        logo.answer = "NAPOLI";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1960;
        logo.answer = "SWANSEA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110975;
        logo.answer = "CD*******CATÓLICA";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 897;
        logo.answer = "FC*******LUZERN";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 378;
        logo.answer = "BRESTOIS";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 433;
        // AIK has 3 letters, so 11 of its 14 tiles are padding.
        logo.answer = "AIK";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 55;
        // UDINESE***CALCIO has 16 characters with 13 letters, so 1 padding letter when c = 3.
        logo.answer = "UDINESE***CALCIO";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 217;
        logo.answer = "LORIENT";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1968;
        logo.answer = "CÁDIZ CF";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110738;
        logo.answer = "PISA";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 300;
        logo.answer = "VIKING FK";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 91;
        logo.answer = "DERBY****COUNTY";
        logo.cornerIcon = Integer.valueOf(0);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 379;
        // STADE DE*REIMS has 14 characters with 12 letters. If the space and the star are
        // separators, c = 2 and lettersToAdd = 2.
        logo.answer = "STADE DE*REIMS";
        logo.cornerIcon = Integer.valueOf(0);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1808;
        logo.answer = "BRIGHTON";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 573;
        logo.answer = "MÁLAGA CF";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 450;
        logo.answer = "CELTA****VIGO";
        logo.cornerIcon = Integer.valueOf(0);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1746;
        logo.answer = "EMPOLI";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 72;
        logo.answer = "OGC NICE";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 92;
        logo.answer = "GRIMSBY**TOWN";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 100888;
        logo.answer = "CD*******LEGANÉS";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1929;
        logo.answer = "PLYMOUTH*ARGYLE";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1939;
        logo.answer = "HUDDERS#*FIELD";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 467;
        logo.answer = "EIBAR";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1877;
        logo.answer = "BOCA*****JUNIORS";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1961;
        logo.answer = "CARDIFF**CITY";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1530;
        logo.answer = "ANGERS***SCO";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 1;
        logo.backgroundId = 1806;
        logo.answer = "STOKE****CITY";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111083;
        logo.answer = "KORONA***KIELCE";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 111144;
        logo.answer = "SEATTLE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 607;
        logo.answer = "AL*******ITTIHAD";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 100646;
        logo.answer = "SPARTA";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 898;
        logo.answer = "FC ST****GALLEN";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 480;
        // RAYO*****VALLECANO is 18 characters, at the cap, with 13 letters. With c = 5,
        // lettersToAdd = 14 - 18 + 5 = 1.
        logo.answer = "RAYO*****VALLECANO";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 142;
        logo.answer = "DONCASTER";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 418;
        logo.answer = "TROMSO IL";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 711;
        logo.answer = "BK HÄCKEN";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 111974;
        logo.answer = "SASSUOLO";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1903;
        logo.answer = "UTRECHT";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1796;
        logo.answer = "BURNLEY";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 15;
        logo.answer = "QUEENS***PARK";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 71;
        logo.answer = "FC NANTES";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 691;
        logo.answer = "NEW******ENGLAND";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1837;
        logo.answer = "SAMPDORIA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 694;
        logo.answer = "COLORADO*RAPIDS";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1819;
        // SAINT-***ÉTIENNE has 16 characters with 12 letters. If the hyphen is a separator, c = 4
        // and 2 padding letters are added. Otherwise the hyphen is a tile, c = 3 and 1 padding
        // letter is added.
        logo.answer = "SAINT-***ÉTIENNE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 700;
        logo.answer = "ELFSBORG";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 436;
        logo.answer = "TRABZON#*SPOR";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 76;
        logo.answer = "STRAS#***BOURG";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 900;
        logo.answer = "YOUNG****BOYS";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1887;
        logo.answer = "VITÓRIA G";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 294;
        logo.answer = "ESTAC****TROYES";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 468;
        logo.answer = "ELCHE****CF";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 10032;
        logo.answer = "FC*******LUGANO";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 254;
        logo.answer = "RAPID****WIEN";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111706;
        logo.answer = "GODOY****CRUZ";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 688;
        logo.answer = "DC UNITED";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111766;
        logo.answer = "PHOENIX";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111019;
        // ARGENTIN#OS has 11 characters with 10 letters, so 4 padding letters when '#' is a
        // separator.
        logo.answer = "ARGENTIN#OS";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 111086;
        logo.answer = "PIAST****GLIWICE";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 347;
        logo.answer = "US LECCE";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1854;
        logo.answer = "ALBACETE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 563;
        logo.answer = "SLIGO****ROVERS";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 50;
        logo.answer = "PARMA****CALCIO";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 459;
        logo.answer = "SPORTING*GIJÓN";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111711;
        logo.answer = "HURACÁN";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101108;
        logo.answer = "OLIMPIA";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112885;
        logo.answer = "ATLANTA**UNITED";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110955;
        logo.answer = "SHANGHAI";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101033;
        logo.answer = "ATIKER";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 83;
        logo.answer = "MOTHERWE#LL";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101083;
        // ESTUDIAN#TES*LP has 15 characters with 13 letters. With '#' and '*' as separators,
        // lettersToAdd = 14 - 15 + 2 = 1.
        logo.answer = "ESTUDIAN#TES*LP";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 100325;
        logo.answer = "HJK******HELSINKI";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101088;
        // VÉLEZ****SARSFIELD is 18 characters with 14 letters. Only if all four stars are
        // separators does lettersToAdd reach 0; the grid is then the answer's own letters,
        // shuffled.
        logo.answer = "VÉLEZ****SARSFIELD";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 270;
        logo.answer = "SILKEBORGIF";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114162;
        logo.answer = "NASHVILLESC";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111138;
        logo.answer = "MINNESOTAUTD";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110580;
        logo.answer = "ROSARIO**CENTRAL";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 310;
        logo.answer = "FC RAPID";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 15015;
        logo.answer = "BURTON***ALBION";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 112260;
        logo.answer = "FLEETWOODTOWN";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111339;
        // KASIMPAŞA has 9 characters, Ş included, so 5 padding letters.
        logo.answer = "KASIMPAŞA";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112996;
        logo.answer = "LOS******ANGELES";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112139;
        logo.answer = "AL NASSR";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111708;
        // ATLÉTICO appears again in a later block with another backgroundId and cornerIcon. The
        // answer and the seed are equal, so both blocks get the same shuffled tiles.
        logo.answer = "ATLÉTICO";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 324;
        logo.answer = "SERVETTE*FC";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 710;
        logo.answer = "DJURGAR**DENS";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 673;
        logo.answer = "KRC GENK";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 111091;
        logo.answer = "LECHIA***GDAŃSK";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101110;
        logo.answer = "PENAROL";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110724;
        logo.answer = "KV*******MECHELEN";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110396;
        logo.answer = "OLD BOYS";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111817;
        logo.answer = "PARIS FC";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101100;
        logo.answer = "ATLÉTICO";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 2056;
        logo.answer = "DAEGU FC";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1908;
        logo.answer = "FC TWENTE";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 271;
        logo.answer = "AARHUS GF";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 702;
        // IFK NORR#KÖPING has 15 characters with 13 letters. If the space and '#' are separators,
        // lettersToAdd = 14 - 15 + 2 = 1.
        logo.answer = "IFK NORR#KÖPING";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113926;
        logo.answer = "SALFORD**CITY";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 472;
        logo.answer = "LAS******PALMAS";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112115;
        logo.answer = "GANGWON**FC";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 143;
        logo.answer = "EXETER***CITY";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110468;
        // VIKTORIA*PLZEŇ has 14 characters with 13 letters, so 1 padding letter; Ň stays one tile.
        logo.answer = "VIKTORIA*PLZEŇ";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101084;
        logo.answer = "GIMNASIA";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 708;
        logo.answer = "HAMMARBY";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101112;
        logo.answer = "WHITECAPS";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111928;
        logo.answer = "EARTHQUA#KES";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111768;
        logo.answer = "BEIJING**GUOAN";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 269;
        logo.answer = "BRONDBY";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112965;
        logo.answer = "CENTRAL**CÓRDOBA";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1888;
        logo.answer = "GIL******VICENTE";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1801;
        logo.answer = "PRESTON";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 211;
        logo.answer = "DINAMO***ZAGREB";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111139;
        logo.answer = "CF*******MONTREAL";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1915;
        logo.answer = "GRONINGEN";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 1861;
        logo.answer = "ALMERÍA";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1478;
        logo.answer = "JEJU*****UNITED";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111140;
        logo.answer = "TIMBERS";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111065;
        // REAL SALTLAKE has 13 characters with 12 letters, so 2 padding letters if the space is a
        // separator.
        logo.answer = "REAL SALTLAKE";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110776;
        logo.answer = "GAZIŞEHIR";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113149;
        logo.answer = "FC CINCI#NNATI";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112540;
        logo.answer = "SHANGHAI*SIPG";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 322;
        // GRASS*****HOPPER has 16 characters with 11 letters. With c = 5, lettersToAdd = 3.
        logo.answer = "GRASS*****HOPPER";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110752;
        // FC*******BOTOŞANI has 17 characters with 10 letters, so 4 padding letters when c = 7.
        logo.answer = "FC*******BOTOŞANI";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111397;
        logo.answer = "VICTORY";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110770;
        logo.answer = "FC SION";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1853;
        logo.answer = "LEVANTE**UD";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110747;
        logo.answer = "CRACOVIA";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1815;
        logo.answer = "CLERMONT*FOOT";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 110746;
        logo.answer = "POGOŃ****SZCZECIN";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 2055;
        logo.answer = "SANGJU";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112224;
        logo.answer = "MELBOURNECITY";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111710;
        logo.answer = "DEFENSA";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112670;
        logo.answer = "TALLERES";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111774;
        logo.answer = "TIANJIN**TEDA";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 110749;
        // ZAGŁĘBIE*LUBIN has 14 characters with 13 letters, including Ł and Ę, so 1 padding
        // letter.
        logo.answer = "ZAGŁĘBIE*LUBIN";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110395;
        logo.answer = "LANÚS";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111724;
        logo.answer = "SHANDONG*LUNENG";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 463;
        logo.answer = "DEPORTIVOA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 670;
        logo.answer = "CHARLEROI";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 698;
        logo.answer = "HOUSTON**DYNAMO";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 77;
        logo.answer = "ABERDEEN";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112134;
        logo.answer = "UNION";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111399;
        logo.answer = "PERTH****GLORY";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 15040;
        logo.answer = "WSG TIROL";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113299;
        // KERALA***BLASTERS has 17 characters with 14 letters. With c = 3, lettersToAdd = 0, and
        // the grid is only the answer reshuffled.
        logo.answer = "KERALA***BLASTERS";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 100632;
        logo.answer = "GO AHEAD*EAGLES";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 100805;
        logo.answer = "ST MIRREN";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113057;
        logo.answer = "AL FAYHA";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110745;
        logo.answer = "JAGIELLO#NIA";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1930;
        logo.answer = "NORTHAMP#TON";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112689;
        logo.answer = "CA*******PLATENSE";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1797;
        logo.answer = "ROTHERHAM";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1474;
        logo.answer = "POHANG***STEELERS";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 181;
        // DUNDEE***UNITED FC is 18 characters with 14 letters. Only if the three stars and the
        // space all count as separators (c = 4) does lettersToAdd come out at 0 instead of
        // negative.
        logo.answer = "DUNDEE***UNITED FC";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110827;
        logo.answer = "REAL*****OVIEDO";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 634;
        logo.answer = "FORTUNA**SITTARD";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113459;
        // KRISTIAN#SUND BK has 16 characters with 14 letters. If '#' and the space are separators,
        // lettersToAdd = 14 - 16 + 2 = 0.
        logo.answer = "KRISTIAN#SUND BK";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1804;
        logo.answer = "BRADFORD*CITY";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110069;
        logo.answer = "CD*******MIRANDÉS";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110990;
        logo.answer = "DEPORTIVO";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111088;
        logo.answer = "RADOMIAK*RADOM";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111398;
        logo.answer = "NEWCASTLEJETS";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114161;
        logo.answer = "AUSTIN FC";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1910;
        logo.answer = "NEC******NIJMEGEN";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110313;
        logo.answer = "STANLEY";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1934;
        logo.answer = "SWINDON**TOWN";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 605;
        logo.answer = "AL HILAL";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114326;
        logo.answer = "RAKÓW";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1803;
        logo.answer = "WALSALL";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 101020;
        logo.answer = "KAYSERIS#POR";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 423;
        // ST*******PATRICK'S is 18 characters with 10 letters and an apostrophe. If the apostrophe
        // is not a separator, it becomes a tile, c = 7 and 3 padding letters are added. If it is a
        // separator, c = 8 and 4 are added.
        logo.answer = "ST*******PATRICK'S";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114385;
        logo.answer = "CFR******CLUJ";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112713;
        logo.answer = "CA*******SARMIENTO";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110075;
        logo.answer = "FC FARUL";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111629;
        logo.answer = "SC EAST**BENGAL";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112606;
        logo.answer = "ORLANDO**CITY SC";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 97;
        logo.answer = "MILLWALL";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113300;
        logo.answer = "MUMBAI***CITY FC";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112908;
        // Same answer and seed as the earlier INDEPEND#IENTE block, so identical tiles; only
        // backgroundId, cornerIcon and cost differ.
        logo.answer = "INDEPEND#IENTE";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114604;
        logo.answer = "MACARTHURFC";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 445;
        logo.answer = "DERRY****CITY";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 100761;
        logo.answer = "FCSB";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 319;
        logo.answer = "IFK******GÖTEBORG";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110980;
        // COLO-COLO uses seed 1. With the hyphen as a separator, 8 answer tiles plus 6 padding
        // letters; otherwise 9 answer tiles plus 5 padding letters.
        logo.answer = "COLO-COLO";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 81;
        logo.answer = "HIBERNIAN";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 127;
        logo.answer = "SHREWSBU#RY TOWN";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112390;
        logo.answer = "AL FATEH";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1438;
        logo.answer = "SANTA****CLARA";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1932;
        logo.answer = "BARNSLEY";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110839;
        logo.answer = "SD HUESCA";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1938;
        logo.answer = "PETERBOR#OUGH";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 306;
        logo.answer = "SHAMROCK*ROVERS";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111008;
        logo.answer = "LIBERTAD";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 252;
        logo.answer = "LASK";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111811;
        logo.answer = "AC MONZA";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 100135;
        logo.answer = "APOEL****NICOSIA";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110890;
        logo.answer = "CRAWLEY**TOWN";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 191;
        logo.answer = "RB*******SALZBURG";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111674;
        logo.answer = "AL SHABAB";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1802;
        logo.answer = "GILLI#***NGHAM";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111325;
        logo.answer = "NACIONAL";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1757;
        logo.answer = "SANDEFJO#RD";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114168;
        logo.answer = "JAMSHEDP#UR FC";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112072;
        logo.answer = "MJÄLLBY**AIF";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111400;
        logo.answer = "SYDNEY***FC";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112558;
        logo.answer = "SUWON FC";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112716;
        logo.answer = "CERRO****PORTEÑO";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112893;
        logo.answer = "INTER****MIAMI CF";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 121;
        // CREWE****ALEXANDRA is 18 characters with 14 letters, so no padding when c = 4.
        logo.answer = "CREWE****ALEXANDRA";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110750;
        logo.answer = "UTA ARAD";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110986;
        logo.answer = "LDU******QUITO";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111716;
        // UNIÓN****SANTA*FE has 17 characters with 12 letters. With five stars as separators,
        // lettersToAdd = 14 - 17 + 5 = 2.
        logo.answer = "UNIÓN****SANTA*FE";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 266;
        logo.answer = "SLAVIA***PRAHA";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1928;
        logo.answer = "PORT VALE";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 922;
        // STROMSGO#DSET IF has 16 characters with 14 letters, so 0 padding when '#' and the space
        // are separators.
        logo.answer = "STROMSGO#DSET IF";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113458;
        logo.answer = "IK SIRIUS";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 100087;
        logo.answer = "OHL";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 62;
        logo.answer = "EN AVANT";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112254;
        logo.answer = "NEWPORT**COUNTY";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112513;
        logo.answer = "FC AROUCA";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 305;
        logo.answer = "BOHEMIANS";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1962;
        logo.answer = "BRISTOL**ROVERS";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113298;
        logo.answer = "FC GOA";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111779;
        logo.answer = "HENAN****JIANYE";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111769;
        // CHANGCHUNYATAI has 14 letters and no separator candidates. lettersToAdd is 0, so the
        // shuffle loop only reorders the answer.
        logo.answer = "CHANGCHUNYATAI";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112427;
        logo.answer = "SYDNEY";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 15009;
        logo.answer = "SCR******ALTACH";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 10846;
        logo.answer = "BURGOS CF";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1750;
        logo.answer = "CERCLE***BRUGGE";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 2014;
        logo.answer = "ROYALE***UNION SG";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112809;
        logo.answer = "FAMALICAO";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1443;
        logo.answer = "VIBORG FF";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);

        logo = new LogoData();
        logo.backgroundId = 1738;
        logo.answer = "HAVRE AC";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 3;
        logo.backgroundId = 687;
        logo.answer = "COLUMBUS*CREW";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1788;
        logo.answer = "FC NORDS#JALLAND";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 834;
        logo.answer = "SHELBOUR#NE";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 1463;
        logo.answer = "HAUGESUND";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112259;
        // AFC******WIMBLEDON is 18 characters with 12 letters. With c = 6, lettersToAdd = 14 - 18
        // + 6 = 2.
        logo.answer = "AFC******WIMBLEDON";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 381;
        logo.answer = "BARROW***AFC";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111659;
        logo.answer = "RODEZ****AVEYRON";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110404;
        logo.answer = "BANFIELD";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110751;
        logo.answer = "FC UNIV**CLUJ";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 456;
        logo.answer = "RACING";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113974;
        logo.answer = "SPEZIA***CALCIO";
        logo.cornerIcon = Integer.valueOf(8);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1935;
        logo.answer = "COLCHEST#ER";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114510;
        logo.answer = "CASA PIA*AC";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111822;
        // WOLFSBER#GER AC has 15 characters with 13 letters, so 1 padding letter when '#' and the
        // space are separators.
        logo.answer = "WOLFSBER#GER AC";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111715;
        logo.answer = "TIGRE";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1947;
        logo.answer = "WREXHAM**AFC";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112494;
        logo.answer = "SÜDTIROL";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 15048;
        logo.answer = "TRANMERE*ROVERS";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113297;
        logo.answer = "CHENNAIY#IN FC";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111434;
        logo.answer = "CREMONESE";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113146;
        // ATK MOHUNBAGAN has 14 characters with 13 letters, so 1 padding letter if the space is a
        // separator.
        logo.answer = "ATK MOHUNBAGAN";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114628;
        logo.answer = "MEIZHOU**HAKKA";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113301;
        logo.answer = "HYDERABADFC";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114640;
        logo.answer = "CHARLOTTEFC";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 2;
        logo.backgroundId = 1843;
        logo.answer = "PALERMO";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111395;
        logo.answer = "BRISBANE*ROAR";
        logo.cornerIcon = Integer.valueOf(5);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1931;
        logo.answer = "STOCKPORT";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111396;
        logo.answer = "MARINERS";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1958;
        logo.answer = "LEYTON***ORIENT";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112096;
        logo.answer = "AL*******ETTIFAQ";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1814;
        logo.answer = "STADE LA#VALLOIS";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 116360;
        logo.answer = "RONGCHENGFC";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111010;
        logo.answer = "ALIANZA**LIMA";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114147;
        logo.answer = "FC HERMA#NNSTADT";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 58;
        logo.answer = "SC BASTIA";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1713;
        logo.answer = "FC WINTE#RTHUR";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1756;
        logo.answer = "HAMKAM";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111657;
        logo.answer = "FROSINONE";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 10020;
        // GD ESTORIL PRAIA has 16 characters with 14 letters. lettersToAdd reaches 0 only if both
        // spaces are separators; otherwise it is negative and construction throws.
        logo.answer = "GD ESTORIL PRAIA";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110981;
        logo.answer = "BARCELONASC G";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110321;
        logo.answer = "PAU FC";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112222;
        logo.answer = "HARROGATETOWN";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.cost = 4;
        logo.backgroundId = 320;
        logo.answer = "MALMÖ FF";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1874;
        // FERENCVÁ#ROSI TC has 16 characters with 14 letters, so 0 padding when '#' and the space
        // are separators.
        logo.answer = "FERENCVÁ#ROSI TC";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 308;
        logo.answer = "CRAIOVA";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112163;
        logo.answer = "ZHEJIANG*PRO";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1933;
        // A second WANDERERS with seed 2 yields the same tiles as the earlier one; backgroundId
        // and cornerIcon are what set the two apart.
        logo.answer = "WANDERERS";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113044;
        logo.answer = "BARRACAS";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1786;
        logo.answer = "RANDERS**FC";
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 80;
        logo.answer = "HEART";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 82;
        logo.answer = "KILMARNO#CK";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1848;
        logo.answer = "BARI";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1745;
        logo.answer = "COMO";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 263;
        logo.answer = "HAJDUK***SPLIT";
        logo.cornerIcon = Integer.valueOf(2);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113217;
        logo.answer = "DAMAC FC";
        logo.cornerIcon = Integer.valueOf(1);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111393;
        logo.answer = "ADELAIDE*UNITED";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112883;
        logo.answer = "AL*******KHALEEJ";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1443;
        logo.answer = "VIBORG FF";
        // VIBORG FF uses seed 1. It has 9 characters with 8 letters, so 6 padding letters when the
        // space is a separator.
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112199;
        // SARPSBORG 08 FF contains digits. Digits are never produced by padding, so 0 and 8 can
        // reach the grid only from the answer. With only the two spaces as separators, 13 answer
        // tiles plus 14 - 15 + 2 = 1 padding letter.
        logo.answer = "SARPSBORG 08 FF";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 1473;
        logo.answer = "ULSAN****HYUNDAI";
        logo.cornerIcon = Integer.valueOf(7);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 116361;
        // WUHAN 3**TOWNS has 14 characters. If the space and both stars are separators but the
        // digit is not, 11 answer tiles (the digit 3 among them) plus 14 - 14 + 3 = 3 padding
        // letters.
        logo.answer = "WUHAN 3**TOWNS";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112126;
        logo.answer = "IFK******VÄRNAMO";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 744;
        logo.answer = "RIO AVE";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 361;
        logo.answer = "STEVENAGE";
        logo.cornerIcon = Integer.valueOf(3);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 918;
        logo.answer = "FK BODØ**GLIMT";
        logo.cornerIcon = Integer.valueOf(6);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 111701;
        logo.answer = "AL AIN FC";
        logo.cornerIcon = Integer.valueOf(9);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 113302;
        logo.answer = "BENGALURUFC";
        logo.cornerIcon = Integer.valueOf(4);
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 114581;
        logo.answer = "UNIVERSI#DAD";
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 110078;
        logo.answer = "FC*******PETROLUL";
        // FC*******PETROLUL uses seed 1. It has 17 characters with 10 letters, so 4 padding
        // letters when c = 7.
        logo.letterOptions = buildLetterGrid(logo.answer,1);
        logos.add(logo);

        logo = new LogoData();
        logo.backgroundId = 112393;
        logo.answer = "AL*******TAAWOUN";
        logo.cornerIcon = Integer.valueOf(9);
        // Final entry. AL*******TAAWOUN has 16 characters with 9 letters, so 5 padding letters.
        // Its place in the list comes from being added last.
        logo.letterOptions = buildLetterGrid(logo.answer,2);
        logos.add(logo);


    }

    // Pads the answer's letters with seeded random ones up to 14 and returns them shuffled.
    public static List buildLetterGrid(String logoName, int seed) {
        // Collects the answer's non-separator characters in order, then the padding letters. The
        // sizing below makes this list hold exactly 14 items, which the drawing loop at the end
        // relies on to empty it completely.
        List letters = new ArrayList();
        // Padding alphabet of 26 single-letter strings. Order matters: nextInt picks by index, so
        // rearranging entries (the tail reads W, Z, X, Y) would change every generated grid even
        // with unchanged seeds. Arrays.asList gives a fixed-size view, which is enough here
        // because the list is only read.
        List seedLetters = Arrays.asList(new String[]{"A", "B", "C", "D", "E", "F", "G",
                "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "Z", "X", "Y"});
        // Output list, filled in the order tiles are drawn by the final loop.
        List shuffled = new ArrayList();
        // Length is measured in chars with separators included, so the cap of 18 applies to the
        // raw answer. A 19-character answer is refused even if most of it is separators. Called
        // from the constructor, this exception aborts class initialization.
        if (logoName.length() > 18) {
            throw new RuntimeException("logoName > 18 " + logoName);
        }
        // Counts draws into shuffled. Despite the name, it runs up to maxleters, not to the
        // answer's length.
        int logoNameLength = 0;
        // Number of separator characters in logoName. Subtracting it from the length gives the
        // count of answer tiles.
        int c = 0;
        for (int i = 0; i < logoName.length(); i++) {
            // Each char becomes a one-character String because isSeparator and both lists work
            // with Strings. Accented letters such as É or Ł are each one char here and so become
            // one tile each.
            String s = String.valueOf(logoName.charAt(i));
            // The separator test belongs to LogoAnswerBoard, so what counts as a tile is decided
            // there. A separator raises c but never becomes a tile.
            if (!LogoAnswerBoard.isSeparator(s)) {
                letters.add(s);
            } else {
                c++;
            }
        }
        // Must match the 14 used for lettersToAdd. letters ends with exactly 14 items, so a larger
        // maxleters would call nextInt(0) once letters is empty and throw
        // IllegalArgumentException, while a smaller one would silently drop the leftover tiles.
        int maxleters = 14;
        // The int sum may wrap on overflow before it widens to the long seed, which is harmless
        // for a seed. String.hashCode and java.util.Random are both fixed by the platform
        // specification, so the same answer and seed give the same grid on every run.
        Random rand = new Random(seed + logoName.hashCode());
        // logoName.length() - c is the number of answer tiles, so this is 14 minus that count.
        // Example: "WEST*****HAM" has 12 chars; with five separators c = 5 and lettersToAdd = 14 -
        // 12 + 5 = 7, giving 7 answer tiles plus 7 random letters.
        int lettersToAdd = 14 - logoName.length() + c;
        // A negative value means the answer alone has more than 14 tiles. For example, 15
        // non-separator characters give 14 - 15 = -1, and the method throws instead of building an
        // oversized grid.
        if (lettersToAdd < 0) {
            throw new RuntimeException("logoName lower letters > 14 " + logoName);
        }
        // Padding is drawn with replacement, so padding letters may repeat each other or letters
        // already in the answer. These draws come before the shuffle draws from the same Random,
        // so changing their count shifts every later pick.
        for (int i = 0; i < lettersToAdd; i++) {
            // nextInt(26) yields an index from 0 to 25 into seedLetters. String.valueOf on an
            // element that is already a String returns that String.
            letters.add(String.valueOf(seedLetters.get(rand.nextInt(seedLetters.size()))));
        }
        // Each round picks a random remaining tile, appends it to shuffled and removes it from
        // letters, so every tile is used exactly once. After 14 rounds letters is empty.
        while (logoNameLength < maxleters) {
            // The bound shrinks by one each round, from 14 down to 1, so nextInt never gets a
            // bound of 0 while letters still holds items.
            int nextIndex = rand.nextInt(letters.size());
            shuffled.add((String) letters.get(nextIndex));
            // With an int argument, the remove(int index) overload is chosen, so exactly the drawn
            // slot is removed even when another tile holds the same letter.
            letters.remove(nextIndex);
            logoNameLength++;
        }
        // Always 14 tiles when nothing was thrown: the answer's non-separator characters mixed
        // with the padding letters, in random order.
        return shuffled;


    }

    /**
     * Returns the 30 entries of page number page, in the order the constructor added them.
     */
    public static List getPage(int page) {
        // Reads through the singleton, so this static method sees the list the private constructor
        // built.
        List list = instance.logos;
        // Page size is fixed at 30. Page n covers list indexes 30n to 30n + 29; for example, page
        // 2 covers 60 to 89.
        int pageCount = 30;
        // subList requires 0 <= from and to <= size. A negative page, or a page whose last slot
        // runs past the end, throws IndexOutOfBoundsException instead of returning a shorter list,
        // so callers may only ask for pages whose 30 slots all exist. The result is a view backed
        // by logos, so writes through it change the catalogue.
        return list.subList(page * pageCount, page * pageCount + pageCount);
    }
}
