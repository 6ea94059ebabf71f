/*
 * Builds a fixed catalogue of Formation objects, keyed by code string, once when the class is
 * initialized, and serves lookups from it. Each static block below creates eleven Position points,
 * puts them in an array in a chosen order, and passes a new Formation with a code to register.
 * register refuses a code that is already present. The blocks run top to bottom after the map
 * field is set, so by the time find can be called all 28 codes are in the map. Nothing outside
 * this class can add entries, because register is private.
 */
package app.formation;

import java.util.HashMap;
import java.util.Map;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly; callers use
 * the static find method.
 */
public abstract class FormationRegistry {
	/**
	 * Raw map from code string to Formation, written only during class initialization and read by
	 * find afterwards. Its initializer must stay above every static block: Java runs static
	 * initializers in textual order, so a block placed before it would see null here and fail with
	 * a NullPointerException.
	 */
	private static Map formations=new HashMap();
	
	// Formation codes must be unique.
	private static void register(Formation formation) {
		// The key is whatever getCode reports, and find has to match that string exactly,
		// including spaces and suffixes such as " (2)".
		String code=formation.getCode();
		// A repeated code throws while the class is being initialized, and the JVM turns that into
		// an ExceptionInInitializerError. The class then cannot be used at all, and later accesses
		// fail with NoClassDefFoundError, so adding a block with an existing code breaks every
		// lookup, not just the new one.
		if( formations.containsKey(code) )
			throw new RuntimeException("powielony formation code:"+code);
		// Registration order has no effect on lookups, since HashMap keeps no order.
		formations.put(code,formation);
	}
	
	/**
	 * Lookups use String equality through HashMap, so "4-3-3" and "4-3-3 (2)" are different
	 * entries and any case or spacing difference misses. An unknown code or null gives null rather
	 * than an exception, so callers must check the result.
	 */
	public static Formation find(String code) {
		// The cast is needed because the map is raw; register is the only writer and stores only
		// Formation values.
		return (Formation)formations.get(code);
	}

	static {
		// Each static block has its own scope, so later blocks reuse these short local names
		// without clashing, and no Position object is shared between formations.
		Position y1 = new Position(   12.0,  29.0);
		Position y2 = new Position(   34.0,    34.0);
		Position y3 = new Position(   66.0,    34.0);
		Position y4 = new Position(   88.0,  29.0);
		Position d1 = new Position(   25.0,   69.0);
		Position d2 = new Position(   50.0,   69.0);
		Position d3 = new Position(   75.0,   69.0);
		// Unlike the other blocks, b here is (50,50) and sits at index 1 of the array, while the
		// final element is a separate (50,89) point.
		Position b = new Position(   50.0, 50.0);
		Position[] p;
		// Array order, not variable names, fixes each point's index. Here index 0 is (36,9.5),
		// index 1 is b, index 2 is (64,9.5), then come y1 to y4, d1 to d3 and finally (50,89).
		// Every array in this class has eleven entries and ends with a (50,89) point.
		p = new Position[] { new Position(36,9.5), b, 
											   new Position(64,9.5),
											   y1, y2, y3, y4,
											   d1, d2, d3,
											   new Position(50,89),
											  };
		register(new Formation("3-1-4-2",p));
	}

	static {
		// Same coordinates and order as the "3-5-2" block further down, except that d2g and d2d
		// sit at y 46 instead of 49.
		Position d1 = new Position( 15.0,   36.0 );  
		Position d2 = new Position( 85.0,   36.0 );
		Position d2d = new Position( 63.0,   46.0 );
		Position d2g = new Position( 37.0,   46.0 );
		Position n = new Position( 50.0,  26.0 );
		Position n1 = new Position( 33.0, 9.5 );
		Position n2 = new Position( 67.0, 9.5 );

		Position m = new Position(   50.0,   69.0);
		Position m1 = new Position(   25.0,   69.0);
		Position m2 = new Position(   75.0,   69.0);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		// The second group runs d1, d2g, d2d, d2, giving x 15, 37, 63, 85 in increasing order.
		p = new Position[] { n1, n, n2,
											    d1, d2g, d2d, d2,
											    m1, m, m2,
											    b
											  };
		register(new Formation("3-4-1-2", p));
	}
	
	static {
		// Differs from "3-4-3" below in four values only: d1 and d2 at x 25 and 75 instead of 20
		// and 80, and n1 and n2 at y 36 instead of 41.
		Position d1 = new Position(25,16);
		Position n = new Position(50,9.5);
		Position d2 = new Position(75,16);

		Position m = new Position(   50.0,   69.0);
		Position m1 = new Position(   25.0,   69.0);
		Position m2 = new Position(   75.0,   69.0);
		Position b = new Position(   50.0, 89.0);
		Position n1 = new Position( 15.0,   36.0 );
		Position n1p = new Position( 37.0,   46.0 );  
		Position n2p = new Position( 63.0,   46.0 ); 
		Position n2 = new Position( 85.0,   36.0 );
		
		Position[] p;
		p = new Position[] { d1, n, d2,
											    n1, n1p, n2p, n2,
											    m1, m, m2,
											    b
											  };
		register(new Formation("3-4-2-1", p));
	}
	
	static {
		// n is the (50,9.5) point and is placed between d1 and d2, so indices 0 to 2 run left to
		// right in x.
		Position d1 = new Position(20,16);
		Position n = new Position(50,9.5);
		Position d2 = new Position(80,16);

		Position m = new Position(   50.0,   69.0);
		Position m1 = new Position(   25.0,   69.0);
		Position m2 = new Position(   75.0,   69.0);
		Position b = new Position(   50.0, 89.0);
		Position n1 = new Position( 15.0,   41.0 );
		Position n1p = new Position( 37.0,   46.0 );  
		Position n2p = new Position( 63.0,   46.0 ); 
		Position n2 = new Position( 85.0,   41.0 );
		
		Position[] p;
		p = new Position[] { d1, n, d2,
											    n1, n1p, n2p, n2,
											    m1, m, m2,
											    b
											  };
		register(new Formation("3-4-3", p));
	}
	
	static {
		// Matches "3-4-1-2" point for point and in the same order, except n1p and n2p, which sit
		// at y 49 rather than 46.
		Position d1 = new Position( 33.0,   9.5 );
		Position n = new Position( 50.0,  26.0 );
		Position d2 = new Position( 67.0,   9.5 );
		Position n1 = new Position( 15.0,   36.0 );
		Position n2 = new Position( 85.0,   36.0 );
		Position n1p = new Position( 37.0,   49.0 );  
		Position n2p = new Position( 63.0,   49.0 ); 

		Position m = new Position(   50.0,   69.0);
		Position m1 = new Position(   25.0,   69.0);
		Position m2 = new Position(   75.0,   69.0);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, n, d2,
											    n1, n1p, n2p, n2,
											    m1, m, m2,
											    b
											  };
		register(new Formation("3-5-2", p));
	}

	static {
		// Differs from "4-1-2-1-2 (2)" below only in n1 and n2, which are at x 15 and 85 here
		// versus 20 and 80 there.
		Position d1 = new Position( 33.0,   9.5 );
		Position n = new Position( 50.0,  26.0 );
		Position d2 = new Position( 67.0,   9.5 );
		Position n1 = new Position( 15.0,   36.0 );
		Position n2 = new Position( 85.0,   36.0 );
		Position n1p = new Position( 50.0,   49.0 );  

		Position m1 = new Position(   38.0,   69.0);
		Position m2 = new Position(   62.0,   69.0);
		Position m1p = new Position(  13.0,   69.0);
		Position m2p = new Position(  87.0,   69.0);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, n, d2,
											    n1, n1p, n2,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-1-2-1-2", p));
	}

	static {
		Position d1 = new Position( 33.0,   9.5 );
		Position n = new Position( 50.0,  26.0 );
		Position d2 = new Position( 67.0,   9.5 );
		Position n1 = new Position( 20.0,   36.0 );
		Position n2 = new Position( 80.0,   36.0 );
		Position n1p = new Position( 50.0,   49.0 );  

		Position m1 = new Position(   38.0,   69.0);
		Position m2 = new Position(   62.0,   69.0);
		Position m1p = new Position(  13.0,   69.0);
		Position m2p = new Position(  87.0,   69.0);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, n, d2,
											    n1, n1p, n2,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-1-2-1-2 (2)", p));
	}
	
	static {
		// n1 (50,28) and n2 (50,48) share x 50, so the middle group of four in the array runs 15,
		// 50, 50, 85 in x.
		Position d1 = new Position( 33.0,   9.5 );
		Position d2 = new Position( 67.0,   9.5 );
		Position n = new Position( 15.0,  39.0 );
		Position n1 = new Position( 50.0,   28.0 );
		Position n2 = new Position( 50.0, 48.0 );
		Position n3 = new Position( 85.0,   39 );

		Position m1 = new Position(   38.0,   69.0);
		Position m2 = new Position(   62.0,   69.0);
		Position m1p = new Position(  13.0,   69.0);
		Position m2p = new Position(  87.0,   69.0);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, d2,
											    n, n1, n2, n3,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-1-3-2", p));
	}
	
	static {
		// The rows of four use x 11, 37, 63, 89; n is the single (50,9.5) point and comes first,
		// ahead of d1p.
		Position n = new Position( 50,    9.5);
		Position d1p = new Position( 11, 25);
		Position d1 = new Position( 37,  29);
		Position d2 = new Position( 63,  29);
		Position d2p = new Position( 89,  25);
		Position m = new Position( 50,  49);
		Position m1p = new Position( 11,  69);
		Position m1 = new Position( 37,  69);
		Position m2 = new Position( 63,  69);
		Position m2p = new Position( 89,  69);
		Position b = new Position(   50.0,   89.0);
		Position[] p;
		p = new Position[] { n, d1p, d1, d2, d2p,
											    m, 
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-1-4-1", p));
	}

	static {
		// The array puts d1, d2, n and n2 as its first four entries, so index 2 is (20,29) rather
		// than a y 9.5 point.
		Position d1 = new Position( 33.0,   9.5 );
		Position d2 = new Position( 67.0,   9.5 );
		Position n = new Position( 20.0,  29.0 );
		Position n2 = new Position( 80.0,  29.0 );
		Position n1p = new Position( 37,  48 );
		Position n2p = new Position( 63,  48 );
		Position m1p = new Position(  13.0,   69.0);
		Position m1 = new Position(   38.0, 69.0);
		Position m2 = new Position(   62.0, 69.0);
		Position m2p = new Position(   87.0, 69.0);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, d2, n, n2,
											    n1p, n2p,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-2-2-2", p));
	}
	
	static {
		// The second group lists d1, m, d2, so the centre point m (50,31) lies between two points
		// at y 24 rather than level with them.
		Position d = new Position(   50, 9.5  );
		Position d1 = new Position( 25, 24);
		Position d2 = new Position( 75, 24);
		Position m = new Position( 50,  31);
		Position m1 = new Position( 32, 48);
		Position m2 = new Position( 68, 48);
		Position n1p = new Position( 13,  69);
		Position n1 = new Position( 38,  69);
		Position n2 = new Position( 62,  69);
		Position n2p = new Position( 87,  69);
		Position b = new Position(   50.0,   89.0);
		Position[] p;
		p = new Position[] { d,
											    d1, m, d2,
											    m1, m2,
											    n1p, n1, n2, n2p,
											    b
											  };
		register(new Formation("4-2-3-1", p));
	}
	static {
		// Differs from "4-2-3-1" only in indices 1 to 3. Here they share y 30 at x 17, 50 and 83,
		// instead of (25,24), (50,31), (75,24).
		Position d = new Position(   50, 9.5  );
		Position d1p = new Position( 17, 30);
		Position d1 = new Position( 50, 30);
		Position d2 = new Position( 83, 30);
		Position m1 = new Position( 32, 48);
		Position m2 = new Position( 68, 48);
		Position n1p = new Position( 13,  69);
		Position n1 = new Position( 38,  69);
		Position n2 = new Position( 62,  69);
		Position n2p = new Position( 87,  69);
		Position b = new Position(   50.0,   89.0);
		Position[] p;
		p = new Position[] { d,
											    d1p, d1, d2,
											    m1, m2,
											    n1p, n1, n2, n2p,
											    b
											  };
		register(new Formation("4-2-3-1 (2)", p));
	}
	
	static {
		// The outer points m1p and m2p sit at y 67 instead of the 69 used for this row in the
		// other blocks.
		Position d1 = new Position( 33.0,   9.5 );
		Position d2 = new Position( 67.0,   9.5 );
		Position n = new Position( 15.0,  29.0 );
		Position n2 = new Position( 85.0,  29.0 );
		Position n1p = new Position( 37,  44 );
		Position n2p = new Position( 63,  44 );
		Position m1p = new Position(  13.0,   67.0);
		Position m1 = new Position(   38.0, 69.0);
		Position m2 = new Position(   62.0, 69.0);
		Position m2p = new Position(   87.0, 67.0);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, d2, n,
											    n1p, n2p, n2,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-2-4", p));
	}
	
	static {
		// The middle group is listed n1p, n2, n2p, so indices 3 to 5 are (22,43), (50,48),
		// (78,43), and the centre point has the largest y of the three.
		Position d1 = new Position( 33.0,   9.5 );
		Position d2 = new Position( 67.0,   9.5 );
		
		Position n = new Position( 50,  26.0 );
		Position n1p = new Position( 22,  43 );
		Position n2 = new Position( 50,  48 );
		Position n2p = new Position( 78,  43 );
		Position m1p = new Position(  13.0,   69.0);
		Position m1 = new Position(   38.0, 69.0);
		Position m2 = new Position(   62.0, 69.0);
		Position m2p = new Position(   87.0, 69.0);
		
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, d2, n,
											    n1p, 
											    n2,
											    n2p,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-3-1-2", p));
	}
	
	static {
		// Same points and order as "4-3-3" except d1 and d2, which are at x 25 and 75 here versus
		// 18 and 82.
		Position d1 = new Position( 25.0,   16.0 );
		Position n = new Position( 50.0,  9.5 );
		Position d2 = new Position( 75.0,   16.0 );
		
		Position n1p = new Position( 22,  43 );
		Position n2p = new Position( 78,  43 );
		Position n2 = new Position( 50.0,   43.0 ); 
		Position m1p = new Position(  13.0,   69.0);
		Position m1 = new Position(   38.0, 69.0);
		Position m2 = new Position(   62.0, 69.0);
		Position m2p = new Position(   87.0, 69.0);
		
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, n, d2,
											    n1p, 
											    n2,
											    n2p,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-3-2-1", p));
	}

	static {
		// Base for the three numbered variants that follow. Each keeps d1, n, d2 and the y 69 row
		// and changes only the middle three points, which here are (22,43), (50,43), (78,43).
		Position d1 = new Position( 18.0,   16.0 );
		Position n = new Position( 50.0,  9.5 );
		Position d2 = new Position( 82.0,   16.0 );
		
		Position n1p = new Position( 22,  43 );
		Position n2p = new Position( 78,  43 );
		Position n2 = new Position( 50.0,   43.0 ); 
		Position m1p = new Position(  13.0,   69.0);
		Position m1 = new Position(   38.0, 69.0);
		Position m2 = new Position(   62.0, 69.0);
		Position m2p = new Position(   87.0, 69.0);
		
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, n, d2,
											    n1p, 
											    n2,
											    n2p,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-3-3", p));
	}

	static {
		// Only n2 moves, from y 43 to 50.
		Position d1 = new Position( 18.0,   16.0 );
		Position n = new Position( 50.0,  9.5 );
		Position d2 = new Position( 82.0,   16.0 );
		
		Position n1p = new Position( 22,  43 );
		Position n2p = new Position( 78,  43 );
		Position n2 = new Position( 50.0,   50 ); 
		Position m1p = new Position(  13.0,   69.0);
		Position m1 = new Position(   38.0, 69.0);
		Position m2 = new Position(   62.0, 69.0);
		Position m2p = new Position(   87.0, 69.0);
		
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, n, d2,
											    n1p, 
											    n2,
											    n2p,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-3-3 (2)", p));
	}

	static {
		// n1p and n2p move to (25,50) and (75,50), while n2 stays at (50,43).
		Position d1 = new Position( 18.0,   16.0 );
		Position n = new Position( 50.0,  9.5 );
		Position d2 = new Position( 82.0,   16.0 );
		
		Position n1p = new Position( 25,  50 );
		Position n2p = new Position( 75,  50 );
		Position n2 = new Position( 50.0,   43 ); 
		Position m1p = new Position(  13.0,   69.0);
		Position m1 = new Position(   38.0, 69.0);
		Position m2 = new Position(   62.0, 69.0);
		Position m2p = new Position(   87.0, 69.0);
		
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, n, d2,
											    n1p, 
											    n2,
											    n2p,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-3-3 (3)", p));
	}
	
	static {
		// The middle points become (25,44), (50,33), (75,44), so this time the centre point has
		// the smallest y of the three.
		Position d1 = new Position( 18.0,   16.0 );
		Position n = new Position( 50.0,  9.5 );
		Position d2 = new Position( 82.0,   16.0 );
		
		Position n1p = new Position( 25,  44 );
		Position n2p = new Position( 75,  44 );
		Position n2 = new Position( 50.0,   33 ); 
		Position m1p = new Position(  13.0,   69.0);
		Position m1 = new Position(   38.0, 69.0);
		Position m2 = new Position(   62.0, 69.0);
		Position m2p = new Position(   87.0, 69.0);
		
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { d1, n, d2,
											    n1p, 
											    n2,
											    n2p,
											    m1p, m1, m2, m2p,
											    b
											  };
		register(new Formation("4-3-3 (4)", p));
	}
	
	static {
		// Only the "(2)" code exists for this shape, so find("4-4-1-1") returns null. The array
		// order m1, m2p2, m1p2, m2p3 gives x 13, 38, 62, 87 at y 69.
		Position n = new Position( 50,    9.5 );
		Position d1 = new Position( 50, 31);

		Position m = new Position(   15,   41.0);
		Position m1p = new Position(   37,   48.0);
		Position m2p = new Position(   63.0,   48.0);
		Position m2 = new Position(   85.0,   41.0);
		
		Position m1 = new Position(   13,   69.0);
		Position m2p2 = new Position(   38.0, 69.0);
		Position m1p2 = new Position(   62.0, 69.0);
		Position m2p3 = new Position(   87.0, 69.0);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { n, d1, 
											    m, m1p, m2p, m2,
											    m1, m2p2,m1p2,m2p3,
											    b
											  };
		register(new Formation("4-4-1-1 (2)", p));
	}

	static {
		// Differs from "4-4-2 (2)" only in s2p and s1p, at y 44 here against 48 there. s2p (x 37)
		// is listed before s1p (x 63), so that row reads left to right.
		Position n1 = new Position(33,9.5);
		Position n2 = new Position(67.0,9.5);
		Position ob1 = new Position(15,39);
		Position s2p = new Position(37,44);
		Position s1p = new Position(63,44);
		Position s1 = new Position(85,39);
		Position ob2 = new Position(13,69);
		Position ob3 = new Position(38,69);
		Position ob4 = new Position(62,69);
		Position ob5 = new Position(87,69);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { n1, n2,
											    ob1, s2p, s1p, s1,
											    ob2, ob3, ob4, ob5,
											    b
											  };
		register(new Formation("4-4-2", p));
	}

	static {
		Position n1 = new Position(33,9.5);
		Position n2 = new Position(67.0,9.5);
		Position ob1 = new Position(15,39);
		Position s2p = new Position(37,48);
		Position s1p = new Position(63,48);
		Position s1 = new Position(85,39);
		Position ob2 = new Position(13,69);
		Position ob3 = new Position(38,69);
		Position ob4 = new Position(62,69);
		Position ob5 = new Position(87,69);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { n1, n2,
											    ob1, s2p, s1p, s1,
											    ob2, ob3, ob4, ob5,
											    b
											  };
		register(new Formation("4-4-2 (2)", p));
	}
	
	static {
		// The middle five are listed ob1, s2p, s1p, s1, s2, giving x 15, 37, 50, 63, 85 with y 41,
		// 28, 48, 28, 41.
		Position n1 = new Position(50,9.5);
		Position ob1 = new Position(15,41);
		Position s2p = new Position(37,28);
		Position s1p = new Position(50,48);
		Position s1 = new Position(63,28);
		Position s2 = new Position(85,41);
		Position ob2 = new Position(13,69);
		Position ob3 = new Position(38,69);
		Position ob4 = new Position(62,69);
		Position ob5 = new Position(87,69);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { n1,
											    ob1, s2p, s1p, s1, s2,
											    ob2, ob3, ob4, ob5,
											    b
											  };
		register(new Formation("4-5-1", p));
	}
	
	static {
		// Same array layout as "4-5-1", but the middle five become (11,27), (27,46), (50,38),
		// (73,46), (89,27).
		Position n1 = new Position(50,9.5);
		Position ob1 = new Position(11,27);
		Position s2p = new Position(27,46);
		Position s1p = new Position(50,38);
		Position s1 = new Position(73,46);
		Position s2 = new Position(89,27);
		Position ob2 = new Position(13,69);
		Position ob3 = new Position(38,69);
		Position ob4 = new Position(62,69);
		Position ob5 = new Position(87,69);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { n1,
											    ob1, s2p, s1p, s1, s2,
											    ob2, ob3, ob4, ob5,
											    b
											  };
		register(new Formation("4-5-1 (2)", p));
	}
	
	static {
		// Indices 5 to 9 hold (13,54), (72,69), (28,69), (50,69), (87,54). This is array order,
		// not left-to-right order, and any code that maps an index to a slot receives exactly
		// these points.
		Position n1 = new Position(33,9.5);
		Position n2 = new Position(67.0,9.5);
		Position ob1 = new Position(50,26);
		Position ob2 = new Position(33,42);
		Position ob3 = new Position(67,42);
		Position ob4 = new Position(13,54);
		Position ob5 = new Position(72,69);
		Position ob6 = new Position(28,69);
		Position ob7 = new Position(50,69);
		Position ob8 = new Position(87,54);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { n1, n2, ob1,
											    ob2, ob3, ob4, 
											    ob5,ob6, ob7, ob8, 
											    b
											  };
		register(new Formation("5-2-1-2", p));
	}
	
	static {
		// Shares indices 5 to 10 with "5-2-1-2" and differs in indices 2 to 4. Here those form a
		// flat row at y 36 (x 27, 50, 73) instead of (50,26), (33,42), (67,42).
		Position n1 = new Position(33,9.5);
		Position n2 = new Position(67.0,9.5);
		Position ob1 = new Position(27,36);
		Position ob2 = new Position(50,36);
		Position ob3 = new Position(73,36);
		Position ob4 = new Position(13,54);
		Position ob5 = new Position(72,69);
		Position ob6 = new Position(28,69);
		Position ob7 = new Position(50,69);
		Position ob8 = new Position(87,54);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { n1, n2, ob1,
											    ob2, ob3, ob4, 
											    ob5,ob6, ob7, ob8, 
											    b
											  };
		register(new Formation("5-3-2", p));
	}
	
	static {
		// n2 is placed first, so indices 0 to 2 are (16,26), (50,9.5), (84,26) and run left to
		// right. ob3 and ob5 to ob8 repeat the last five points of "5-3-2" in the same order.
		Position n1 = new Position(50,9.5);
		Position n2 = new Position(16,26);  
		Position n3 = new Position(84,26); 
		Position ob1 = new Position(36,39);  
		Position ob2 = new Position(64,39);
		Position ob3 = new Position(13,54);
		Position ob5 = new Position(72,69);
		Position ob6 = new Position(28,69);
		Position ob7 = new Position(50,69);
		Position ob8 = new Position(87,54);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { n2, n1, n3,  
											    ob1,ob2, ob3, 
											    ob5,ob6, ob7, ob8, 
											    b
											  };
		register(new Formation("5-2-3", p));
	}
	
	static {
		// These eleven points, in this order, equal those of "4-3-3 (3)". The two codes still map
		// to separate Formation and Position objects, so changing one block leaves the other entry
		// untouched.
		Position n1 = new Position(18,16);
		Position ob1 = new Position(50,9.5);
		Position n2 = new Position(82,16);
		Position s2p = new Position(25,50);
		Position s1p = new Position(50,43);
		Position s1 = new Position(75,50);
		Position ob2 = new Position(13,69);
		Position ob3 = new Position(38,69);
		Position ob4 = new Position(62,69);
		Position ob5 = new Position(87,69);
		Position b = new Position(   50.0, 89.0);
		Position[] p;
		p = new Position[] { n1, ob1, n2,
											    s2p, s1p, s1,
											    ob2, ob3, ob4, ob5,
											    b
											  };
		// Last registration; once this block finishes, the map holds 28 codes.
		register(new Formation("4-2-1-3", p));
	}
}
