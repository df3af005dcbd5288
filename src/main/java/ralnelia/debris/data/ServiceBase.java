package ralnelia.debris.data;

public class ServiceBase {
	protected static final String RALNELIA_BASE_URL = "http://www.game-backend.example/api/";	
}
