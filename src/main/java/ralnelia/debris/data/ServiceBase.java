/*
 * Holds the base URL for subclass requests, overridable through the ralnelia.baseUrl system
 * property.
 */
package ralnelia.debris.data;

public class ServiceBase {
	protected static final String RALNELIA_BASE_URL = System.getProperty("ralnelia.baseUrl", "http://www.game-backend.example/api/");	
}
