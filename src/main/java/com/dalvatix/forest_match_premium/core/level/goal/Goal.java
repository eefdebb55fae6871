package com.dalvatix.forest_match_premium.core.level.goal;

// Одна цель: тип + счётчик (сколько нужно собрать)
public class Goal
{
    private int type;      // Тип цели
    private int count;     // Оставшееся количество
    private int initial;   // Начальное количество

    public int getInitial() { return initial; }

    // Уменьшает счётчик, не позволяя уйти ниже нуля
    public void reduce(int value)
    {
        // reduce and setCount clamp at zero, but add and the constructor do not. Goal(0,-3) keeps
        // -3 and isDone is true; add(-5) on 3 gives -2.
        count -= value;
        if (count < 0) count = 0;
    }

    public int getType() { return type; }
    public void add(int value) { count += value; }
    public int getCount() { return count; }

    public void setInitial(int value)
    {
        initial = value;
        if (initial < 0) initial = 0;
    }

    public void setCount(int value)
    {
        count = value;
        if (count < 0) count = 0;
    }

    // Цель достигнута, если счётчик обычного типа дошёл до нуля
    public boolean isDone()
    {
        // Only types 0 and 1 can be done here. Type 2 needs isSpecialDone, and any other type is
        // never done.
        if (!isNormalType()) return false;
        return count <= 0;
    }

    // Специальная цель выполнена, если её счётчик дошёл до нуля
    public boolean isSpecialDone()
    {
        if (!isSpecialType()) return false;
        return count <= 0;
    }

    public boolean isNormalType()
    {
        return type == 0 || type == 1;
    }

    public boolean isSpecialType()
    {
        return type == 2;
    }

    public Goal(int goalType, int goalCount)
    {
        type = goalType;
        count = goalCount;
        initial = goalCount;
    }
}
