/*
 * String labels for match commentary events, covering kick-off, halves, extra time, goals, cards,
 * substitutions, penalties and shootouts, plus an UNKNOWN fallback.
 */
package com.jalbenor.teamdaq.CustomLib;

public class CommentType  {

    /**
     * Each value spells out its own field name, so a label held as text matches its field by
     * string equality. The fields are public static but not final, so an assignment anywhere
     * changes the value for every reader.
     */
    public static String  UNKNOWN =  "UNKNOWN",
                  KICK_OFF =  "KICK_OFF",
                  FULL_TIME =  "FULL_TIME",
                  LINEUPS_ANNOUNCED =  "LINEUPS_ANNOUNCED",
                  GOAL =  "GOAL",
                  SHOOTOUT_PENALTY =  "SHOOTOUT_PENALTY",
                  PENALTY =  "PENALTY",
                  RED_CARD =  "RED_CARD",
                  SUBSTITUTION_ON =  "SUBSTITUTION_ON",
                  SUBSTITUTION_OFF =  "SUBSTITUTION_OFF",
                  SECOND_YELLOW_CARD =  "SECOND_YELLOW_CARD",
                  END_OF_PENALTY_SHOOTOUT =  "END_OF_PENALTY_SHOOTOUT",
                  START_OF_PENALTY_SHOOTOUT =  "START_OF_PENALTY_SHOOTOUT",
                  END_OF_EXTRA_TIME =  "END_OF_EXTRA_TIME",
                  START_OF_EXTRA_TIME =  "START_OF_EXTRA_TIME",
                  OWN_GOAL =  "OWN_GOAL",
                  YELLOW_CARD =  "YELLOW_CARD",
                  END_OF_SECOND_HALF =  "END_OF_SECOND_HALF",
                  START_OF_SECOND_HALF =  "START_OF_SECOND_HALF",
                  END_OF_FIRST_HALF =  "END_OF_FIRST_HALF",
                  END_OF_EXTRA_TIME_FIRST_HALF=  "END_OF_EXTRA_TIME_FIRST_HALF",
                  START_OF_EXTRA_TIME_SECOND_HALF =  "START_OF_EXTRA_TIME_SECOND_HALF";

}
