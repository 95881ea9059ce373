// Placeholder for the web core script (not available).
