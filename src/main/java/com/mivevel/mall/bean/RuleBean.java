/*
 * Pairs one rule question with its answer; both are set once by the constructor and never changed,
 * since the class has no setters.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 规则问答
 */
public class RuleBean implements Serializable {

    private String question;
    private String answer;

    public RuleBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
