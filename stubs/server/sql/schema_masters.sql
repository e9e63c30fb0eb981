-- Stand-in backend, masters area: who added a class, and the staff users' own details.
ALTER TABLE class_master ADD COLUMN IF NOT EXISTS CLTeacher VARCHAR;
ALTER TABLE class_master ADD COLUMN IF NOT EXISTS CLTID VARCHAR;
ALTER TABLE teacher ADD COLUMN IF NOT EXISTS alternateno VARCHAR;
ALTER TABLE teacher ADD COLUMN IF NOT EXISTS address VARCHAR;
ALTER TABLE teacher ADD COLUMN IF NOT EXISTS dob VARCHAR;
ALTER TABLE teacher ADD COLUMN IF NOT EXISTS zoom_meeting_id VARCHAR;
ALTER TABLE teacher ADD COLUMN IF NOT EXISTS zoom_meeting_passcode VARCHAR;
