package com.tang.project.listener;

/** Stand-in for the maker's choice listener: receives the chosen SelectorInfo type. */
public interface ICommonListener {
    void update(int type);
}
