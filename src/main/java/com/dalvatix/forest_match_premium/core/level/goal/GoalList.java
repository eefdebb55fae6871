/*
 * Ordered list of Goal objects where lookups return the first match in insertion order, or null
 * when none match.
 */
package com.dalvatix.forest_match_premium.core.level.goal;

import java.util.ArrayList;

// Список целей уровня
public class GoalList
{
    private ArrayList<Goal> goals;

    // Ищет цель по типу
    public Goal findGoalByType(int targetType)
    {
        // Duplicate types are allowed, so a later goal of the same type is never returned here.
        for (int i = 0; i < goals.size(); i++)
        {
            if (goals.get(i).getType() == targetType) return goals.get(i);
        }
        return null;
    }

    // Возвращает специальную цель (тип 2), если она есть
    public Goal findSpecialGoal()
    {
        for (int i = 0; i < goals.size(); i++)
        {
            if (goals.get(i).isSpecialType()) return goals.get(i);
        }
        return null;
    }

    public void addGoal(int type, int count)
    {
        goals.add(new Goal(type, count));
    }

    public void addGoal(Goal goal)
    {
        goals.add(goal);
    }

    /**
     * Returns the live list, so changes made by callers alter the goals directly.
     */
    public ArrayList<Goal> getGoals() { return goals; }

    /**
     * True when findGoalByType finds any goal of that type.
     */
    public boolean hasGoal(int type)
    {
        return findGoalByType(type) != null;
    }

    public GoalList()
    {
        goals = new ArrayList<>();
    }
}
