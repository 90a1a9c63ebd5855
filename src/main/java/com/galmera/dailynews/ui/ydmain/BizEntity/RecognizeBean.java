package com.galmera.dailynews.ui.ydmain.BizEntity;

import java.util.List;

/**
 * The text read from a picture of a paper: one entry per line read (words_result).
 */
public class RecognizeBean {

    private List<WordsResult> words_result;

    public List<WordsResult> getWords_result() {
        return words_result;
    }

    /**
     * One line of text read from the picture.
     */
    public static class WordsResult {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
