package ralnelia.debris.common;

public class GameLevels {
	/**
	 * There is one HTML string per level: index 0 is level 1, and there are ten entries. Each
	 * string takes exactly one %d, the number of diamonds.
	 */
	public String[] levelDescription = new String[] {
		"<h1>Level 1</h1><p><strong>YOUR MISSION: </strong> COLLECT %d DIAMONDS TO REACH NEXT STATION</p><p>AVOID COLLITIONS</p>", 
		"<h1>Level 2</h1><p><strong>YOUR MISSION: </strong> COLLECT %d DIAMONDS TO REACH NEXT STATION</p><p>WARNING: ASTEROID BELT</p>",
		"<h1>Level 3</h1><p><strong>YOUR MISSION: </strong> COLLECT %d DIAMONDS TO REACH NEXT STATION</p><p>AVOID CLASS 1 MINES</p>",
		"<h1>Level 4</h1><p><strong>YOUR MISSION: </strong> COLLECT %d DIAMONDS TO REACH NEXT STATION</p><p>WARNING: ASTEROID BELT</p>",
		"<h1>Level 5</h1><p><strong>YOUR MISSION: </strong> COLLECT %d DIAMONDS TO REACH NEXT STATION</p><p>AVOID COLLITIONS</p>",
		"<h1>Level 6</h1><p><strong>YOUR MISSION: </strong> COLLECT %d DIAMONDS TO REACH NEXT STATION</p><p>AVOID COLLITIONS</p>",
		"<h1>Level 7</h1><p><strong>YOUR MISSION: </strong> COLLECT %d DIAMONDS TO REACH NEXT STATION</p><p>AVOID COLLITIONS</p>",
		"<h1>Level 8</h1><p><strong>YOUR MISSION: </strong> COLLECT %d DIAMONDS TO REACH NEXT STATION</p><p>AVOID COLLITIONS</p>",
		"<h1>Level 9</h1><p><strong>YOUR MISSION: </strong> COLLECT %d DIAMONDS TO REACH NEXT STATION</p><p>AVOID COLLITIONS</p>",
		"<h1>Level 10</h1><p><strong>YOUR MISSION: </strong> COLLECT %d DIAMONDS TO REACH NEXT STATION</p><p>AVOID COLLITIONS</p>"
	};
	
	/**
	 * The number of diamonds to collect on each level (the %d of its description). Has one entry
	 * per level, in the same order and count as levelDescription. The two arrays must stay the
	 * same length.
	 */
	public int[] levelDiamonds = new int[] { 3,3,4,4,4,5,5,5,5,5 };
}
